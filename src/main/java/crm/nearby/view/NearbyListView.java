/*
 * Implemented by the nearby-enterprise screen for NearbyEpPresenter. It receives the adapter and
 * supplies the page number. It also records the clicked row and shows the empty or no-more state.
 */
package crm.nearby.view;

import app.crm.customer.NearbyEpPresenter;

public interface NearbyListView {
    void setMyAdapter(NearbyEpPresenter.NearbyEpAdapter adapter);

    int getPage();

    void setOnClickItem(int position);

    void setNotDataView(boolean empty, boolean visible, int which);
}
