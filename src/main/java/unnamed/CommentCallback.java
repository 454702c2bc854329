/*
 * Listener for comment results: a loaded CommendEntity list with two flags, an action outcome with
 * its message, a count change, and one updated entity.
 */
package unnamed;

import com.huawei.cloudtwopizza.storm.digixtalk.comment.entity.CommendEntity;

import java.util.List;

public interface CommentCallback {
  void onCommentsLoaded(int paramInt, List<CommendEntity> paramList, boolean paramBoolean1, boolean paramBoolean2);
  
  void onCommentActionResult(CommentActionType paramCommentActionType, boolean paramBoolean, String paramString);
  
  void onCommentCountChanged(int paramInt1, int paramInt2);
  
  void onCommentUpdated(int paramInt, CommendEntity paramCommendEntity);
}
