/*
 * One answer to a homework question. Question and answer ids are read-only, while the text and the
 * material list can be replaced in place through their setters.
 */
package com.talrinex.phone.api.module;

import java.util.ArrayList;

/**
 * The user's answer to a homework question: text and attached materials.
 */
public class HomeWorkAnswerBean extends BaseModel {
    private String questionId;
    /**
     * The ids have no setters, so an answer keeps the ids it was built with.
     */
    private String answerId;
    private String answer;
    private ArrayList<HomeWorkMaterial> materials;

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ArrayList<HomeWorkMaterial> getMaterials() {
        return materials;
    }

    /**
     * Stores the given list itself, so later changes to that list show here.
     */
    public void setMaterials(ArrayList<HomeWorkMaterial> materials) {
        this.materials = materials;
    }
}
