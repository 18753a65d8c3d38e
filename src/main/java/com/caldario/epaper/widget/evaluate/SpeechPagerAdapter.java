/*
 * Builds one ViewPager page per Sentence of the owning UnitSpeechView, reading that view's
 * sentences, inflater and scoreColor fields directly. Each page's root view is tagged twice: once
 * with its position and once, under speech_tag_holder, with its SentenceViewHolder. UnitSpeechView
 * uses these tags to find pages again. The page picture loads asynchronously and is filled in
 * later by ImageLoadListener. The page count follows the sentences list, so that list must be
 * filled before this adapter is set on the pager.
 */
package com.caldario.epaper.widget.evaluate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.caldario.epaper.DimenRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.DeviceUtils;

public class SpeechPagerAdapter extends PagerAdapter {

    final UnitSpeechView unitView;

    public SpeechPagerAdapter(UnitSpeechView unitView) {
        this.unitView = unitView;
    }

    @Override
    public int getCount() {
        // Before loadSentences has run, sentences is null and the pager gets zero pages.
        return unitView.sentences == null ? 0 : unitView.sentences.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is its root view itself, because instantiateItem returns
        // itemView.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CWLog.d("debug", "instantiateItem");
        SentenceViewHolder holder = new SentenceViewHolder();

        holder.itemView = unitView.inflater.inflate(LayoutIds.unit_speech, null);
        container.addView(holder.itemView);
        holder.picView =(ImageView)holder.itemView.findViewById(ResourceIds.unitPic);
        holder.speechView = (SpeechTextView)holder.itemView.findViewById(ResourceIds.speech);
        holder.symbolView = (TextView)holder.itemView.findViewById(ResourceIds.symbol);
        holder.pretationsView =(TextView) holder.itemView.findViewById(ResourceIds.pretations);
        holder.sentencesView =(TextView) holder.itemView.findViewById(ResourceIds.sentences);

        // The plain tag is a boxed Integer. UnitSpeechView matches it with findViewWithTag and
        // also parses it back in resetGrades.
        holder.itemView.setTag(position);
        holder.itemView.setTag(StringIds.speech_tag_holder, holder);

        Sentence sentence = unitView.sentences.get(position);
        // Every token of a sentence carries copies of the same source details, so the first token
        // stands for the whole sentence.
        WordDetail word = sentence.getWords().get(0);
        String symbol = word.getSymbol();

        // wrap the phonetic symbol in brackets
        if (symbol != null) {
            // For example, "abc" becomes "[abc]" and "[abc" becomes "[abc]". An already wrapped
            // symbol is left unchanged.
            if(!symbol.startsWith("["))
                symbol = "[" + symbol;
            if (!symbol.endsWith("]"))
                symbol = symbol + "]";
            // The bracketed symbol is written back into the model, so a page rebuilt later sees it
            // already wrapped, and the checks above stop it from being wrapped twice.
            word.setSymbol(symbol);
        }
        holder.symbolView.setText(word.getSymbol());
        holder.pretationsView.setText(word.getPretations());
        holder.sentencesView.setText(word.getSentences());
        holder.speechView.setScoreColor(unitView.scoreColor);
        holder.speechView.setSentence(sentence);

        // The image is requested at full screen width and at the word_pic_height dimension.
        int dw = DeviceUtils.getScreenWdith();
        int dh = unitView.getResources().getDimensionPixelSize(DimenRes.word_pic_height);
        ImageSize size = new ImageSize(dw, dh);
        ImageLoader.getInstance().loadImage(ResourcePaths.getFileUrl(word.getWordPic()), size,
                new ImageLoadListener(this, holder));
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CWLog.d("debug", "destroyItem:"+object);
        // The object is the root returned by instantiateItem, so the unit_speech layout root must
        // be a ScrollView or this cast throws ClassCastException.
        container.removeView((ScrollView)object);
    }

}
