/*
 * A contract for a tracking-person picker. The presenter reads and refreshes its list, sets a
 * title with a selection value and the right text's state, and hands over the chosen list with a
 * person string.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import java.util.List;

public interface TrackPersonView {

    void goOk(List<TrackPersonListBean> data, String personBean);

    void setRightTextState(boolean state);

    void setTitle(String title, int selection);

    List<TrackPersonListBean> getData();

    void refreRv(List<TrackPersonListBean> personListBeans);
}
