/*
 * A sentence entry whose identity rests on versionId alone. Two entries with different text or
 * audio but the same id are equal, and only one of them is kept in a HashSet or as a HashMap key.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One sentence of a sentence-reading resource file: its id, its text (key words may stand in
 * braces) and its audio file, relative to the resource folder. Two are equal when their ids are.
 */
public class SentencesDetail extends BaseBean {
    private String versionId;
    private String text;
    private String sentenceMp3;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getText() {
        return text;
    }

    public String getSentenceMp3() {
        return sentenceMp3;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SentencesDetail)) {
            return false;
        }
        // Null-safe comparison: two entries that both lack an id are equal, and a null id never
        // equals a non-null one.
        String other = ((SentencesDetail) o).versionId;
        return versionId == null ? other == null : versionId.equals(other);
    }

    @Override
    public int hashCode() {
        return versionId == null ? 0 : versionId.hashCode();
    }
}
