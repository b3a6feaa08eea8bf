package app.mine.listener;

import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.quarolor.data.entity.UserEntity;

import app.authorize.adapter.ContactAdapter;
import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.contact.db.UserCache;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseViewHolder;

/**
 * Handles taps in the organization contact list. Each adapter position is turned into a data index
 * with toDataPosition, then the row's view type picks the path. A tapped user is toggled for
 * selection or acted on according to page state and query type. A tapped department becomes the
 * current node and is queried, so the list moves down one level.
 */
public class OrganizeUserItemClickListener implements ContactAdapter.OnItemClickListener {

    public final QueryByOrganizeAct activity;

    public OrganizeUserItemClickListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, BaseViewHolder holder) {
        // Users and departments sit in separate lists, so the view type must be checked first. The
        // same data index means a different entry in each list.
        if (QueryByOrganizeAct.getAdapter(activity).getViewType(position) == QueryByOrganizeAct.getAdapter(activity).typeUser) {
            UserEntity user = QueryByOrganizeAct.getNoSearchResultLayout(activity).getUsers().get(QueryByOrganizeAct.getAdapter(activity).toDataPosition(position));
            // Page states 0 and 5 act on the tapped user directly. Every other state treats a tap
            // as toggling the user's selection.
            if (QueryByOrganizeAct.getPageState(activity) != 0 && QueryByOrganizeAct.getPageState(activity) != 5) {
                ImageView checkImg = (ImageView) holder.findView(R.id.check);
                // Check state 1 is undone here: the icon is reset, the state is set to 0 and the
                // imId is dropped from the new selection. State 0 is handed to AddOneUser together
                // with the icon to update. Any other state value changes nothing.
                if (user.getCheckState() == 1) {
                    checkImg.setImageResource(R.mipmap.oa_tolerant);
                    user.setCheckState(0);
                    QueryByOrganizeAct.getNewSelectedIds(activity).remove(user.getImId());
                } else if (user.getCheckState() == 0) {
                    activity.AddOneUser(user, checkImg);
                }

                // In state 1 the counter shows new selections over the remaining capacity. For
                // example, 3 new ids with a maximum of 10 and 2 original ids give "( 3/8 )".
                if (QueryByOrganizeAct.getPageState(activity) == 1) {
                    QueryByOrganizeAct.getColleagueText(activity).setText(String.format("( %d/%d )", QueryByOrganizeAct.getNewSelectedIds(activity).size(), QueryByOrganizeAct.getMaxSelectCount(activity) - QueryByOrganizeAct.getOriginalIds(activity).size()));
                }
            } else {
                // Query type 0 opens the user's profile, query type 1 forwards the held message
                // entity, and query type 2 recommends it. Other query types do nothing.
                switch (QueryByOrganizeAct.getQueryType(activity)) {
                    case 0:
                        // Only page states 0 and 5 can reach this branch, and each of them has its
                        // own case.
                        switch (QueryByOrganizeAct.getPageState(activity)) {
                            case 0:
                                user.setCompanyId(QueryByOrganizeAct.getCompanyId(activity));
                                // The company id is set on the user before opening. The last
                                // argument is 3 if UserCache has that company and 7 otherwise.
                                IntentNavigator.openPersonInfoWithUser(activity, user, UserCache.getInstance().hasCompany(QueryByOrganizeAct.getCompanyId(activity)) ? 3 : 7);
                                break;

                            case 5:
                                IntentNavigator.openPersonInfoWithUser(activity, user, 5);
                                break;
                        }
                        break;

                    case 1:
                        // The cast requires the entity to also be a ChatSession; otherwise it
                        // throws ClassCastException.
                        ChatSession chatSession = (ChatSession) user;
                        ImActionController.getInstance().forwardMessage(activity, chatSession, QueryByOrganizeAct.getMessageEntity(activity));
                        break;

                    case 2:
                        ImActionController.getInstance().recommendMessage(activity, user, QueryByOrganizeAct.getMessageEntity(activity));
                        break;
                }
            }
        } else {

            // 点击了部门，跳转到下一级
            QueryByOrganizeAct.setPageNumber(activity, 0);

            // The page number has been reset to 0 just above, before this query runs. The tapped
            // department becomes the current node, and its id, the node itself and "0" are passed
            // to queryByOrganize.
            QueryByOrganizeAct.setCurrentNode(activity, QueryByOrganizeAct.getNoSearchResultLayout(activity).getDepartments().get(QueryByOrganizeAct.getAdapter(activity).toDataPosition(position)));
            activity.queryByOrganize(QueryByOrganizeAct.getCurrentNode(activity).getId(), QueryByOrganizeAct.getCurrentNode(activity), "0");
        }
    }
}
