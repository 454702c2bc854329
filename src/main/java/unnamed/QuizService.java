/*
 * Retrofit endpoints for a talk's quiz: one POST fetches the examination paper, and the other
 * reports the given answers and returns the result.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.RequestParam;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.AnswerReportResult;
import com.huawei.cloudtwopizza.storm.digixtalk.play.quiz.entity.ExaminationPaper;
import com.huawei.cloudtwopizza.storm.foundation.http.HttpResponse;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The quiz of a talk: its paper and the answers given.
 */
public interface QuizService {
    @POST("digixtalk/v1/activity/examination/paper")
    Flowable<HttpResponse<ExaminationPaper>> getExaminationPaper(@Body RequestParam requestParam);

    /**
     * The request is a free-form map; its keys are whatever the caller puts in, and they are sent
     * as the JSON body.
     */
    @POST("digixtalk/v1/activity/examination/answer")
    Flowable<HttpResponse<AnswerReportResult>> reportAnswer(@Body Map<String, Object> request);
}
