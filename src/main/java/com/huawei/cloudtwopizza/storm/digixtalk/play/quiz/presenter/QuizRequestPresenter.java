/*
 * Builds and sends quiz requests through QuizService: one loads the examination paper for a media
 * and activity, the other reports one chosen option. Each wraps its work in a Flowable whose
 * flatMap creates the request body and the service call. It then hands the stream to the inherited
 * subscribe under the caller's tag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.presenter;

import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.HttpResponsePresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ActivityMedia;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import unnamed.QuizService;
import unnamed.HttpPresenter;
import unnamed.RequestCallback;

/**
 * Issues the quiz requests: loading the examination paper and reporting an answer.
 */
class QuizRequestPresenter extends HttpResponsePresenter {
    QuizRequestPresenter(RequestCallback<Object> callback) {
        super(callback);
    }

    Disposable requestExaminationPaper(String tag, ActivityMedia activityMedia) {
        // Building the parameters inside flatMap delays them until subscription. Here the id and
        // media type are converted to strings, while submitAnswer sends them in their own types.
        return subscribe(tag, Flowable.just(activityMedia).flatMap((ActivityMedia media) -> {
            RequestParam requestParam = new RequestParam();
            requestParam.setReqType("app");
            requestParam.setSpeechId(String.valueOf(media.getMedia().getId()));
            requestParam.setMediaType(String.valueOf(media.getMedia().getMediaType()));
            requestParam.setActivityId(activityMedia.getActivityId());
            return HttpPresenter.createService(QuizService.class).getExaminationPaper(requestParam);
        }), "", true);
    }

    void submitAnswer(String tag, long answerId, ActivityMedia activityMedia, ExaminationQuestion targetQuestion,
        ExaminationQuestion.AnswerOption selectedOption) {
        // The empty string only starts the stream; its value is ignored, and the body is built on
        // subscription.
        subscribe(tag, Flowable.just("").flatMap(other -> {
            Map<String, Object> request = new HashMap<>();
            request.put("activityId", activityMedia.getActivityId());
            request.put("answerId", answerId);
            request.put("mediaType", activityMedia.getMedia().getMediaType());
            request.put("speechId", activityMedia.getMedia().getId());
            request.put("reqType", "app");

            // Sends a stripped copy: only the question id and type, plus one option holding only
            // its order key. The content, the other options and the correct answer stay out of the
            // body.
            ExaminationQuestion question = new ExaminationQuestion();
            question.setQuestionId(targetQuestion.getQuestionId());
            question.setQuestionType(targetQuestion.getQuestionType());

            ExaminationQuestion.AnswerOption option = new ExaminationQuestion.AnswerOption();
            option.setOptionOrder(selectedOption.getOptionOrder());
            List<ExaminationQuestion.AnswerOption> options = new ArrayList<>(1);
            options.add(option);
            question.setAnswersOptions(options);
            List<ExaminationQuestion> questions = new ArrayList<>(1);
            questions.add(question);
            request.put("answerList", questions);
            return HttpPresenter.createService(QuizService.class).reportAnswer(request);
        }), true);
    }
}
