package ru.lorrevio.client.model.question;

import java.util.List;

/**
 * A group of questionnaire answers. getQuestionStr gives the answer of one question key as text.
 */
public interface IProfileQuestionGroup {
    String getType();
    String getName();
    String getError();
    List<IProfileQuestion> getQuestions();
    IProfileQuestion getQuestion(String key);
    String getQuestionStr(String key);
}
