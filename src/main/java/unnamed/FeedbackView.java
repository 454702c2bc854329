package unnamed;

import com.huawei.phoneservice.faq.base.constants.FaqConstants;

import java.util.List;

/**
 * View callbacks for showing images, a count, errors, messages, tips and the loading state.
 */
public interface FeedbackView extends com.huawei.phoneservice.feedback.mvp.base.e {
    /**
     * showImages
     *
     * @param list imageList
     */
    void showImages(List<com.huawei.phoneservice.feedback.entity.b> list);

    /**
     * showCount
     *
     * @param count count
     */
    void showCount(int count);

    /**
     * showError
     *
     * @param faqErrorCode errorCode
     */
    void showError(FaqConstants.FaqErrorCode faqErrorCode);

    /**
     * showMessage
     *
     * @param message messsage
     */
    void showMessage(String message);

    /**
     * setLoading
     *
     * @param enable isLoading
     */
    void setLoading(boolean enable);

    /**
     * showTip
     *
     */
    void showTip(String tip);


}
