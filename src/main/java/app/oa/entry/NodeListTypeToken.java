/*
 * Gson type token for ArrayList<EntryApplyNodeBean>, so the element type survives erasure when a
 * node list is parsed; it also keeps its owning callback.
 */
package app.oa.entry;

import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NodeListTypeToken extends TypeToken<ArrayList<EntryApplyNodeBean>> {
  public final ApproveNodeCallback owner;

  public NodeListTypeToken(ApproveNodeCallback owner) {
    this.owner = owner;
  }
}
