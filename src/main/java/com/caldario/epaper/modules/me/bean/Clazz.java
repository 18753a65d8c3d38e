/*
 * A joined class whose identity, for both equals and hashCode, is its class id alone.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.epaper.bean.SelectObject;

/**
 * A class the user has joined, with its grade and school.
 */
public class Clazz extends SelectObject {
    private long classId;
    private String className;
    private int gradeId;
    private SchoolDetail school;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getGradeId() {
        return gradeId;
    }

    public SchoolDetail getSchool() {
        return school;
    }

    /**
     * The same class when the class ids match.
     */
    @Override
    public boolean equals(Object o) {
        // Name, grade and school are ignored, and a SelectObject that is not a Clazz never equals
        // one.
        return o instanceof Clazz && ((Clazz) o).classId == classId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, so equal ids give equal
        // hashes.
        return (int) (classId ^ (classId >>> 32));
    }
}
