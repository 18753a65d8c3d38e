/*
 * A Reader that picks its charset from a byte order mark. On the first read or close, it reads up
 * to four bytes and maps a UTF-32, UTF-8 or UTF-16 mark to that charset, otherwise using the
 * fallback. It then pushes back every byte after the mark and delegates to an InputStreamReader.
 */
package com.caldario.epaper.modules.epaper.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

public class BomDetectingReader extends Reader {
  String fallbackCharset;
  PushbackInputStream pushbackStream;
  // UTF 解码器
  InputStreamReader reader = null;

  public BomDetectingReader(InputStream in, String fallbackCharset) {
    // A pushback capacity of 4 equals the most bytes detectCharset can unread.
    pushbackStream = new PushbackInputStream(in,4);
    this.fallbackCharset = fallbackCharset;
  }
  
  protected void detectCharset() throws IOException {
    // Detection runs only once; later calls reuse reader.
    if (reader == null)
    {
	    byte[] bytes = new byte[4];
	    int bytesRead = pushbackStream.read(bytes,0,bytes.length);
	    String charset = null;
	    int bomLength = 0;
	    //表示用UTF-32BE格式保存
	    if ( bytes[0] == 0 && bytes[1] == 0 && bytes[2] == -2 && bytes[3] == -1 ) {
	      charset = "UTF-32BE";
	      bomLength=4;
	      //表示用UTF-32LE格式保存
	    } else if ( bytes[0] == -1 && bytes[1] == -2 && bytes[2] == 0 && bytes[3] == 0 ) {
	      charset = "UTF-32LE";
	      bomLength=4;
	      //表示用UTF-8格式保存
	    } else if ( bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65 ) {
	      charset = "UTF-8";
	      bomLength=3;
	      //表示用UTF-16BE格式保存
	    } else if ( bytes[0] == -2 && bytes[1] == -1 ) {
	      charset = "UTF-16BE";
	      bomLength=2;
	      //表示用UTF-16LE格式保存
	    } else if ( bytes[0] == -1 && bytes[1] == -2 ) {
	      charset = "UTF-16LE";
	      bomLength=2;
	    } else {
	      charset = fallbackCharset;
	    }
	    // 把BOM之后已读取的字节退回流中
	    if (bytesRead-bomLength>0) {
	      pushbackStream.unread(bytes,bomLength,bytesRead-bomLength);
	    }
	    // charset is null only when the fallback was null, in which case InputStreamReader uses
	    // the platform default.
	    if (charset==null)
	      reader = new InputStreamReader(pushbackStream);
	    else
	      reader = new InputStreamReader(pushbackStream,charset);
    }
  }  
  
  @Override
  public void close() throws IOException {
    // Detection here makes sure reader exists before closing, even if nothing was read.
    detectCharset();
    reader.close();
  }

  @Override
  public int read(char[] cbuf, int off, int len) throws IOException {
    detectCharset();
    return reader.read(cbuf,off,len);
  }
}
