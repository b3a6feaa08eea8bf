/*
 * Delete handler for one CheckCcAdapter row. It removes the row at its bound position. It then
 * shows the activity's no-data state when the department and colleague adapters are both missing
 * or empty.
 */
package app.oa.adapter;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {

    public final CheckCcAdapter adapter;
    public final int position;

    public DeleteClickListener(CheckCcAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // The position stays current because removeItem's range refresh rebinds the later rows
        // with new listeners.
        adapter.removeItem(position);
        if (CheckCcAdapter.getActivity(adapter).departmentAdapter == null || CheckCcAdapter.getActivity(adapter).departmentAdapter.getItems().size() == 0) {
            if (CheckCcAdapter.getActivity(adapter).colleagueAdapter == null || CheckCcAdapter.getActivity(adapter).colleagueAdapter.getItems().size() == 0) {
                CheckCcAdapter.getActivity(adapter).showNoData();
            }
        }
    }
}
