// Stand-in for the offline speech-evaluation SDK (its obfuscated names; no registry serves it):
// one evaluation session. The microphone is a device: the stand-in records silence, and scores
// the session's text against what the user says (i.setSpokenText) when the session stops.
package com.d.a.a.a.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class a_2 {
    /** 100 ms of 16 kHz, 16-bit mono audio. */
    private static final int FRAME_BYTES = 3200;
    private static final long FRAME_MS = 100;
    /** A session stops by itself after a minute. */
    private static final long MAX_MS = 60000;

    private final j config;
    private final c_2 callback;
    private volatile boolean stopped;

    a_2(j config, c_2 callback) {
        this.config = config;
        this.callback = callback;
    }

    void begin() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "speech-session");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the session: the recording ends and the result is reported. */
    public void a() {
        stopped = true;
    }

    private void record() {
        String text = config.text == null ? "" : config.text.trim();
        if (text.isEmpty()) {
            callback.onError(this, new k(l.Param, 5), d_2.TEXT_EMPTY);
            return;
        }
        if (text.length() > 1000) {
            callback.onError(this, new k(l.Param, 4), d_2.TEXT_TOO_LONG);
            return;
        }
        callback.onStart(this, 0);
        byte[] silence = new byte[FRAME_BYTES];
        long start = System.currentTimeMillis();
        b_2 reason = b_2.UserAction;
        while (!stopped) {
            if (System.currentTimeMillis() - start >= MAX_MS) {
                reason = b_2.MaxTime;
                break;
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                break;
            }
            if (config.audioData) {
                callback.onAudioData(this, silence, 0, silence.length);
            }
            callback.onVolume(this, 0);
        }
        String result = evaluate(text, i.getSpokenText());
        if (config.asyncResult) {
            callback.onAsyncResult(this, result);
        }
        callback.onStop(this, result, false, null, reason);
    }

    /**
     * The SDK's result: {"version", "lines":[{"sample", "usertext", "score" 0-100,
     * "words":[{"text", "score" 0-10, "type"}]}]}. Each word of the text is matched, in order,
     * with the closest of the next words said; its score is how alike the two are.
     */
    String evaluate(String sample, String spoken) {
        String[] refs = sample.split("\\s+");
        List<String> said = new ArrayList<String>();
        for (String w : (spoken == null ? "" : spoken).trim().split("\\s+")) {
            String plain = plain(w);
            if (!plain.isEmpty()) {
                said.add(plain.toLowerCase(Locale.ROOT));
            }
        }
        try {
            JSONArray words = new JSONArray();
            float total = 0;
            int count = 0;
            int next = 0;
            for (String ref : refs) {
                String plain = plain(ref);
                if (plain.isEmpty()) {
                    continue;
                }
                String key = plain.toLowerCase(Locale.ROOT);
                float best = 0;
                int bestAt = -1;
                for (int p = next; p < Math.min(said.size(), next + 3); p++) {
                    float alike = alike(key, said.get(p));
                    if (alike > best) {
                        best = alike;
                        bestAt = p;
                    }
                }
                if (bestAt >= 0) {
                    next = bestAt + 1;
                }
                float score = (float) Math.pow(best, 1.0 / config.adjust);
                JSONObject word = new JSONObject();
                word.put("text", plain);
                word.put("score", Math.round(score * 100) / 10f);
                word.put("type", 2);
                words.put(word);
                total += score;
                count++;
            }
            JSONObject line = new JSONObject();
            line.put("sample", sample);
            line.put("usertext", spoken == null ? "" : spoken);
            line.put("score", count == 0 ? 0 : Math.round(total / count * 1000) / 10f);
            line.put("words", words);
            JSONObject result = new JSONObject();
            result.put("version", "standin-1.0");
            result.put("lines", new JSONArray().put(line));
            return result.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The word without the punctuation around it. */
    private static String plain(String word) {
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
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
    }

    /** 1 for the same word, falling with the edits that turn one into the other. */
    private static float alike(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int y = 0; y <= b.length(); y++) {
            prev[y] = y;
        }
        for (int x = 1; x <= a.length(); x++) {
            cur[0] = x;
            for (int y = 1; y <= b.length(); y++) {
                int cost = a.charAt(x - 1) == b.charAt(y - 1) ? 0 : 1;
                cur[y] = Math.min(Math.min(cur[y - 1] + 1, prev[y] + 1), prev[y - 1] + cost);
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        int longest = Math.max(a.length(), b.length());
        return longest == 0 ? 0 : 1f - prev[b.length()] / (float) longest;
    }
}
