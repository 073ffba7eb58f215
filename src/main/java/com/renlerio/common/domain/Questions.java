/*
 * Holds a question's correct answer and the student's answer, both strings, plus its option list
 * of Option entries.
 */
package com.renlerio.common.domain;

import java.util.List;

public class Questions {
    private String questionAnswer;
    private String studentAnswer;
    private List<Option> option;

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public List<Option> getOption() {
        return option;
    }
}
