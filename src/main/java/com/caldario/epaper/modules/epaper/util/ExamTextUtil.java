/*
 * Text helpers for exam screens: formatting a duration as minutes and seconds, wrapping a question
 * fragment in a full styled HTML page, turning blank placeholders into underlined spans, and
 * splitting a number into equal shares.
 */
package com.caldario.epaper.modules.epaper.util;

import android.content.Context;

import com.caldario.epaper.StringIds;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamTextUtil
{
	/**
	 * Group 1 captures the digits between the markers, possibly none, and convertBlanks puts them
	 * inside the span.
	 */
	public static String blankPattern = "\\{\\#blank\\#\\}(\\d*)\\{\\#\\/blank\\#\\}";
	
	/**
	 * 格式化时长显示 
	 * @param seconds 秒
	 */
	public static String formatDuration(Context context, int seconds)
	{
		// Whole hours are not shown: 3725 seconds gives minute 2 and second 5.
		long minute = ((seconds % 3600)) / 60;
		long second = seconds % 60;
		return context.getString(StringIds.work_long_show, minute, second);
	}
	
	/**
	 * The fragment passes through convertBlanks before it is placed inside the container div; the
	 * page sets UTF-8, a fixed viewport and table styles.
	 */
	public static String buildHtmlPage(String html)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<html>\n");
		sb.append("<head>\n");
		sb.append("    <meta charset=\"utf-8\" />\n");
		sb.append("    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,");
		sb.append("maximum-scale=1.0,user-scalable=0\" />\n");
		sb.append("    <style type=\"text/css\">\n");
		
		sb.append("        html { -ms-text-size-adjust: 100%; -webkit-text-size-adjust: 100%; ");
		sb.append("line-height: 1.428571429; font-size: 0.9em; }\n");
		sb.append("        body { -webkit-touch-callout: none; font-family: \"Helvetica Neue\",Helvetica,");
		sb.append("\"Hiragino Sans GB\",\"Microsoft YaHei\",Arial,sans-serif; ");
		sb.append("background-color: #F7F7F7; line-height: inherit; padding:8px; }\n");
		sb.append("        .container { width: 100%; }\n");
		sb.append("        table { border: 1px solid #dddddd; width: 100%; position: relative; }\n");
		sb.append("        table { background-color: white; border-collapse: collapse;}\n");
		sb.append("        table > tbody > tr > td { border: 1px solid #dddddd; padding: 8px; ");
		sb.append("line-height: 1.428571429; font-size: 0.9em;  }\n");
		sb.append("        .table-container { width: 100%; overflow-y: auto; _overflow: auto; margin: 0 0 1em; }\n");
		sb.append("        .table-container::-webkit-scrollbar { -webkit-appearance: none; width: 14px; height: 14px; }\n");
		sb.append("        .table-container::-webkit-scrollbar-thumb { border-radius: 8px; border: 3px solid #fff; ");
		sb.append("background-color: rgba(0, 0, 0, .3); }\n");
		sb.append("        .table-container table > tbody > tr > td {white-space: nowrap; }\n");
		
		sb.append("    </style>\n");
		sb.append("</head>\n\n");
		sb.append("<body>\n");
		sb.append("    <div class=\"container\">");
		
		sb.append(convertBlanks(html));
		sb.append("</div></body></html>");
		return sb.toString();
	}	
	
	/**
	 * 处理题干里面的占位符 {#blank#}12{#/blank#}
	 */
	public static String convertBlanks(String content)
	{
		// Newlines become <br> first, so line breaks survive in the HTML.
		content = content.replaceAll("\n", "<br>");
		Pattern pattern = Pattern.compile(blankPattern);
		Matcher matcher = pattern.matcher(content);
		// "{#blank#}12{#/blank#}" becomes an underlined span containing 12.
		return matcher.replaceAll("<span style=\"border-bottom:1px solid #333;padding: 0 10px 0 10px;" +
				"min-width: 50px;\">$1</span>");		
	}
	
	/**
	 * 把num平分为count份，返回第index份的值，最后一份取剩余值
	 * @param num 被除数
	 * @param count 除数
	 * @param index 索引
	 */
	public static float computeShare(float num, int count, int index)
	{
		// With a count of 0 or 1, the whole num is returned regardless of index.
		float share = num;
		
		if (count > 1)
		{
			if (index > count - 1)
			{
				share = 0;
			}
			else
			{				
				BigDecimal total = new BigDecimal(num);
				BigDecimal partCount = new BigDecimal(count);
				BigDecimal partIndex = new BigDecimal(index);
				
				// Each share is rounded half-up to 2 decimals, and the last index takes the rest,
				// so the shares add up to num: 10 over 3 gives 3.33, 3.33, 3.34. An index past the
				// last gives 0.
				BigDecimal part = total.divide(partCount, 2, BigDecimal.ROUND_HALF_UP);
				if (index >= count - 1)
				{
					part = total.subtract(partIndex.multiply(part));
				}
				
				share = part.floatValue();
			}					

		}

		return share;
	}

}
