/*
 * Static helpers shared by the reading screens. normalizeSentence and normalize turn resource text
 * into its shown and its evaluated forms; normalizeWord trims punctuation off one word; findBraces
 * takes out the first braced part. getSoundResource and resolve turn a feedback band or a raw name
 * into something the player can play. The only mutable state is promptText.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.R;
import com.caldario.epaper.util.ContextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the reading screens: the text shown and evaluated, the words of a result, and
 * the sounds and comments that go with a score.
 */
public final class WordTextNormalizer {

    /** Feedback bands of one item's score: below 20, below 58, below 70, below 80, the rest. */
    public static final int FEEDBACK_WEAK = 0;
    /**
     * getSoundResource maps these values 0 to 4; any other value, such as -1 or 7, gets the same
     * level-5 sound as 4.
     */
    public static final int FEEDBACK_POOR = 1;
    public static final int FEEDBACK_FAIR = 2;
    public static final int FEEDBACK_GOOD = 3;
    public static final int FEEDBACK_GREAT = 4;

    /** The comment on a total score, by band: below 60, 60-69, 70-79, 80-89, 90 and more. */
    public static final String[] SCORE_COMMENTS = {
            "还要多加练习哦，再读一遍吧！",
            "读得还可以，继续加油！",
            "读得不错，再接再厉！",
            "读得很好，真棒！",
            "太棒了，读得非常标准！"
    };

    /** The raw sound that asks to read a low-scored item again. */
    public static String promptText = "read_again";

    /**
     * Matches up to the first closing brace, so braces do not nest: "{a {b} c}" gives "a {b".
     */
    private static final Pattern BRACES = Pattern.compile("\\{([^}]*)\\}");

    private WordTextNormalizer() {
    }

    /** The raw sound played for a feedback band. */
    public static int getSoundResource(int feedback) {
        switch (feedback) {
            case FEEDBACK_WEAK:
                return R.raw.total_level1;
            case FEEDBACK_POOR:
                return R.raw.total_level2;
            case FEEDBACK_FAIR:
                return R.raw.total_level3;
            case FEEDBACK_GOOD:
                return R.raw.total_level4;
            default:
                return R.raw.total_level5;
        }
    }

    /** The player URI of the app's raw sound with this name. */
    public static String resolve(String rawName) {
        // The package name comes from ContextUtil's context, so that context must be set before
        // any sound is resolved.
        return "android.resource://" + ContextUtil.getContext().getPackageName() + "/raw/" + rawName;
    }

    /**
     * The text as shown and read: the braces around key words dropped, white space made single
     * spaces. Null gives "".
     */
    public static String normalizeSentence(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("{", "").replace("}", "").replaceAll("\\s+", " ").trim();
    }

    /** The text the engine evaluates: as shown, with full-width punctuation made plain. */
    public static String normalize(String text) {
        String plain = normalizeSentence(text).replace('，', ',').replace('。', '.')
                .replace('？', '?').replace('！', '!').replace('’', '\'').replace('‘', '\'');
        // A space is added only where a mark is directly followed by a non-space character; a
        // final mark, or one already followed by a space, is left as it is.
        return plain.replaceAll("([,.?!])(?=\\S)", "$1 ");
    }

    /** A shown word as the engine names it: without the punctuation around it. */
    public static String normalizeWord(String word) {
        if (word == null) {
            return "";
        }
        // Trims from both ends only, so punctuation inside a word stays. For example, "(don't!)"
        // gives "don't", and "..." gives "".
        int from = 0;
        int to = word.length();
        while (from < to && !isWordChar(word.charAt(from))) {
            from++;
        }
        while (to > from && !isWordChar(word.charAt(to - 1))) {
            to--;
        }
        return word.substring(from, to);
    }

    private static boolean isWordChar(char c) {
        // Apostrophe and hyphen count as word characters, so contractions and hyphenated words
        // keep them.
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
    }

    /** The key words of the text, the first part in braces; null when it has none. */
    public static String findBraces(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = BRACES.matcher(text);
        // Only the first braced part is returned: "a {b} {c}" gives "b", and "{}" gives "" rather
        // than null.
        return m.find() ? m.group(1) : null;
    }
}
