/*
 * Shows an email recipient field as chips that wrap across a vertical stack of horizontal rows: a
 * label comes first, and the text input always sits at the end of the last row. bind supplies the
 * shared contacts list and the panel, and must run before any typing, click or layout, since those
 * paths read both. Text becomes contacts through parseAndAddEmails when a space is typed, focus is
 * lost or a suggestion is picked, and each change reruns layoutContacts, which rebuilds the rows
 * and gives the input the width left over. A placeholder character written by resetInput marks an
 * otherwise empty input, and the filter, the parser and the delete handler strip or ignore it.
 */
package com.jalverix.quarolor.email.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.frame.view.ZanyEditText;

import app.mail.MailSessionFactory;
import app.email.listeners.PopClickListener;
import app.email.listeners.SoftInputRunnable;
import app.home.popup.ActionMenu;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import javax.mail.internet.InternetAddress;

public class EmailFlowView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener,
        ZanyEditText.OnDelListener, AdapterView.OnItemClickListener {
    public final Activity activity;
    /**
     * Usable width of one row in pixels: the screen width minus 61dp. Every row-filling
     * calculation subtracts chip widths from this budget.
     */
    public final int maxRowWidth;
    /**
     * Always the last child of this view. It holds the final row of chips followed by the input,
     * which stays its own last child, and every other row is inserted just above it.
     */
    public final LinearLayout rowContainer;
    /**
     * Label that layoutContacts always places first, so it takes up row width like a chip.
     */
    public final LinearLayout headView;
    public final TextPaint textPaint;
    public final ZanyEditText editText;
    public final LayoutInflater layoutInflater;
    public final InputMethodManager inputMethodManager;

    /**
     * Input text as it was just before the latest edit; afterTextChanged compares against it to
     * detect a single typed space.
     */
    public String lastText = "";

    public OnContactAddedListener contactAddedListener;
    public ContactSearchAdapter searchAdapter;
    public ActionMenu popup;
    public OnFocusChangeListener focusChangeListener;
    public List<EmailContactBean> searchList;
    /**
     * The list given to bind, stored by reference; this view appends to it and removes from it
     * directly, so the caller's list changes too.
     */
    public List<EmailContactBean> contacts;
    /**
     * Contact whose chip was clicked last, kept for the popup's item listener, which can reach it
     * through the static accessors.
     */
    public EmailContactBean selectedContact = null;
    /**
     * Made visible while the input has focus and hidden when it loses focus or clearFocus runs.
     */
    public View panel;

    public EmailFlowView(Context context) {
        this(context, null);
    }

    public EmailFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmailFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        // init views
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // rowContainer is added first so that later rows can be inserted before it. The input is
        // added after the label so that it ends up as rowContainer's last child.
        rowContainer = getChildLinearLayout();
        addView(rowContainer);
        headView = (LinearLayout) layoutInflater.inflate(R.layout.view_email_contact_head, null, false);
        ViewGroup editView = (ViewGroup) layoutInflater.inflate(R.layout.view_email_contact_edit, null, false);
        editText = (ZanyEditText) editView.getChildAt(0);
        rowContainer.addView(headView);
        rowContainer.addView(editView);
        textPaint = editText.getPaint();
        // sizes
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = DensityUtil.dpToPx(context, 61.0F);
        // Example: on a 1080-pixel screen where 61dp is 183 pixels, each row gets 897 pixels.
        maxRowWidth = screenWidth - padding;

        // initViews reads maxRowWidth, so it has to run after that field is set.
        initViews();

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void setTitle(String ct) {
        setContactName(headView, ct);
        // Measuring right away gives the label a width for layoutContacts, which reads measured
        // widths without waiting for a layout pass.
        headView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    public final void setContactName(LinearLayout contact, CharSequence name) {
        TextView contactName = (TextView) contact.findViewById(R.id.name);
        contactName.setText(name);
    }

    private LinearLayout getChildLinearLayout() {
        LinearLayout child = new LinearLayout(getContext());
        child.setOrientation(HORIZONTAL);
        return child;
    }

    public final void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(this);

        popup = new ActionMenu(activity, activity.getWindow().getDecorView(), null);
        popup.addItem(activity.getString(R.string.email_contact_remove), Color.parseColor("#F23030"))
                .setItemTextSize(18);
        popup.setOnItemClickListener(new PopClickListener(this));

        editText.setDropDownWidth(getResources().getDisplayMetrics().widthPixels);
        editText.setOnItemClickListener(this);
        editText.setOnDelListener(this);
        editText.setAdapter(searchAdapter);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);

        // The label has not been measured yet, so its measured width is 0 and the input starts at
        // the full row width.
        int inputWidth = maxRowWidth - headView.getMeasuredWidth();
        setInputWidth(inputWidth, false);
    }

    /**
     * Suggestion list for the input. items holds the current matches, and allContacts is a copy of
     * the list taken at construction, which is what every filter pass searches. Filter runs
     * performFiltering on a worker thread and publishResults on the UI thread, so reads and swaps
     * of items go through lock.
     */
    class ContactSearchAdapter extends BaseAdapter implements Filterable {
        public final ContactFilter filter;
        public final List<EmailContactBean> allContacts;
        public final LayoutInflater inflater;
        public final Object lock = new Object();
        public List<EmailContactBean> items;

        public ContactSearchAdapter(Context context, List<EmailContactBean> list) {
            super();
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = list;
            // Later additions to the passed list are not seen by the filter, which only searches
            // this copy.
            allContacts = new ArrayList<EmailContactBean>(items);
            filter = new ContactFilter();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindItemView(position, convertView, parent);
        }

        @Override
        public int getCount() {
            synchronized (lock) {
                // Counts as empty when no list has been set.
                return items == null ? 0 : items.size();
            }
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public EmailContactBean getItem(int position) {
            synchronized (lock) {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public final View bindItemView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // inflate view
            if (view == null) {
                view = inflater.inflate(R.layout.item_email_search, parent, false);
            }
            // bind view
            TextView textView = (TextView) view.findViewById(R.id.content);
            EmailContactBean contact = getItem(position);
            textView.setText(String.format(activity.getString(R.string.email_search_content), contact.getName(), contact.getEmail()));

            return view;
        }


        /**
         * Returns the list object itself rather than a copy, so positions match the rows the
         * dropdown shows.
         */
        public List<EmailContactBean> getItems() {
            synchronized (lock) {
                return items;
            }
        }

        // filter class
        private class ContactFilter extends Filter {
            @Override
            public Filter.FilterResults performFiltering(CharSequence prefix) {
                Filter.FilterResults results = new Filter.FilterResults();

                if (TextUtils.isEmpty(prefix)) {
                    // nothing to match, so no results
                    results.values = new ArrayList<EmailContactBean>();
                    results.count = 0;
                } else {
                    // The placeholder character is removed first; if nothing else was typed, the
                    // remainder is empty and no results are returned.
                    String filterString = TextUtils.isEmpty(prefix) ? "" : prefix.toString().replace(Character.toString('\u200C'), "");
                    if (TextUtils.isEmpty(filterString)) {
                        results.values = new ArrayList<EmailContactBean>();
                        results.count = 0;
                        return results;
                    }

                    // LITERAL makes characters such as the dot in "a.b" match only themselves, not
                    // act as regex syntax.
                    Pattern pattern = Pattern.compile(filterString, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);

                    // perform filtering
                    List<EmailContactBean> newValues = new ArrayList<EmailContactBean>(allContacts);
                    final List<EmailContactBean> matchValues = new ArrayList<EmailContactBean>();
                    for (EmailContactBean contact : newValues) {
                        if ((!TextUtils.isEmpty(contact.getName()) && pattern.matcher(contact.getName()).find()) ||
                                (!TextUtils.isEmpty(contact.getEmail()) && pattern.matcher(contact.getEmail()).find())) {
                            matchValues.add(contact);
                        }
                    }

                    results.values = matchValues;
                    results.count = matchValues.size();
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, Filter.FilterResults results) {
                synchronized (lock) {
                    items = (List<EmailContactBean>) results.values;
                }
                // When there are no matches, the adapter reports its data as invalid rather than
                // changed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    /**
     * A different list object builds a fresh adapter with a new copy to filter. The same object
     * only notifies the current adapter, whose filter keeps searching the copy it took earlier.
     */
    public void setSearchList(List<EmailContactBean> newList) {
        if (newList != searchList) {
            this.searchList = newList;
            searchAdapter = new ContactSearchAdapter(activity, searchList);
            editText.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    public final boolean parseAndAddEmails(String emails) {
        boolean success = false;
        try {
            // The placeholder character is stripped before parsing, so it never becomes part of an
            // address.
            for (InternetAddress address : InternetAddress.parse(emails.replace(String.valueOf(((char) 8204)), ""), false)) {
                if (TextUtils.isEmpty(address.getAddress())) {
                    continue;
                }

                if (containsEmail(address.getAddress())) {
                    continue;
                }

                // add to contact
                EmailContactBean contact = MailSessionFactory.toContact(address, false);
                contacts.add(contact);
                // The listener runs after the contact is already in the list.
                if (contactAddedListener != null) {
                    contactAddedListener.onContactAdded(this, contact);
                }
                success = true;
            }
        } catch (Exception e) {
        }
        return success;
    }

    public final boolean containsEmail(String email) {
        for (EmailContactBean contact : contacts) {
            if (email.equals(contact.getEmail())) {
                return true;
            }
        }
        return false;
    }

    public void bind(List<EmailContactBean> contacts, String title, View panel) {
        this.contacts = contacts;
        this.panel = panel;
        // The title is set and measured before layoutContacts, which needs the label's width.
        setTitle(title);
        layoutContacts();
    }

    /**
     * Gives the input a row of its own. Every chip in rowContainer except the input is moved into
     * a new row inserted above it, and the input gets the full row width.
     */
    public final void addRow() {
        LinearLayout child = getChildLinearLayout();
        addView(child, getChildCount() - 1);
        moveChildren(rowContainer, child, 1);
        setInputWidth(maxRowWidth, true);
    }

    /**
     * Rebuilds all rows from scratch using a greedy left-to-right fill. Example with maxRowWidth
     * 1000 and widths 100, 400, 400 and 300: the first three share one upper row, the 300 goes
     * into rowContainer, and the input gets the remaining 700.
     */
    public final void layoutContacts() {
        List<View> views = new ArrayList<View>(contacts.size() + 1);
        views.add(headView);
        for (EmailContactBean contact : contacts) {
            // Existing chips are found by their tag and reused, new ones are inflated, and each is
            // re-measured.
            LinearLayout contactView = (LinearLayout) findViewWithTag(contact);
            views.add(bindContactView(contactView, contact));
        }

        LinkedList<LinearLayout> freeRows = new LinkedList<LinearLayout>();

        // Every row except rowContainer is detached and kept for reuse; getChildCount() - 2 skips
        // rowContainer, which is the last child.
        for (int i = getChildCount() - 2; i >= 0; i--) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            child.removeAllViews();
            removeView(child);
            freeRows.add(child);
        }
        // Clears rowContainer except its last child, the input.
        rowContainer.removeViews(0, rowContainer.getChildCount() - 1);

        int rowCount = computeRowCount(views);

        // Starting at MIN_VALUE forces the first view to open a new row.
        int remaining = Integer.MIN_VALUE;
        LinearLayout child = null;
        for (int i = 0; i < views.size(); i++) {
            View contact = views.get(i);
            int w = contact.getMeasuredWidth();
            if (remaining >= w && child != null) {
                remaining -= w;
            } else {
                remaining = maxRowWidth - w;
                // getChildCount includes rowContainer, so upper rows are added until rowCount
                // children exist; the group of chips left after that fills rowContainer.
                if (getChildCount() < rowCount) {
                    if (freeRows.isEmpty()) {
                        child = getChildLinearLayout();
                    } else {
                        child = freeRows.removeFirst();
                    }
                    addView(child, getChildCount() - 1);
                } else {
                    child = rowContainer;
                }
            }
            // -1 appends to an upper row; in rowContainer, chips are inserted before the input.
            child.addView(contact, (child != rowContainer ? -1 : child.getChildCount() - 1));
        }
        // With under 50 pixels left, computeRowCount has already reserved an extra row, so
        // rowContainer holds only the input, which then gets the full width.
        if (remaining < 50) {
            remaining = maxRowWidth;
        }
        setInputWidth(remaining, true);
    }

    /**
     * Tagging lets findViewWithTag reuse the view and lets onClick recognise a chip. Measuring
     * with UNSPECIFIED gives the view its natural width for row filling, and the email is shown
     * when the name is empty.
     */
    public LinearLayout bindContactView(LinearLayout contactView, EmailContactBean contact) {
        if (contactView == null) {
            contactView = (LinearLayout) layoutInflater.inflate(R.layout.view_email_contact, null, false);
        }
        contactView.setTag(contact);
        contactView.setOnClickListener(this);
        setContactName(contactView,
                TextUtils.isEmpty(contact.getName()) ? contact.getEmail() : contact.getName());
        contactView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return contactView;
    }

    /**
     * Runs the same greedy fill as layoutContacts without placing any views, and counts one extra
     * row when the last row has under 50 pixels left. Example with maxRowWidth 1000 and widths
     * 100, 400, 400 and 300: the first three leave 100, and the 300 opens a second row leaving
     * 700, so the result is 2. If the last width were 980 instead, 20 would be left and the result
     * would be 3.
     */
    public final int computeRowCount(List<View> views) {
        int remaining = Integer.MIN_VALUE;
        int count = 0;

        for (int i = 0; i < views.size(); i++) {
            View contact = views.get(i);
            int w = contact.getMeasuredWidth();
            if (remaining < w) {
                remaining = maxRowWidth - w;
                count++;
            } else {
                remaining -= w;
            }
        }
        return (remaining >= 50 ? count : count + 1);
    }

    /**
     * Rebalances only the last row, without a full relayout. When rowContainer holds chips besides
     * the input and under 50 pixels remain, the input moves to its own row. When it holds only the
     * input and the row above has 50 or more pixels free, that row's chips are pulled down into
     * rowContainer and the emptied row is removed.
     */
    public final void adjustLastRow() {
        boolean singleRow = rowContainer.getChildCount() > 1;
        LinearLayout lastRow = singleRow ? rowContainer : (LinearLayout) getChildAt(getChildCount() - 2);

        int widthLeft = computeRemainingWidth(lastRow, singleRow);

        if (singleRow) {
            if (widthLeft < 50) addRow();
        } else {
            if (widthLeft >= 50) {
                moveChildren(lastRow, rowContainer, 0);
                removeView(lastRow);
                setInputWidth(widthLeft, true);
            }
        }
    }

    /**
     * Subtracts each child's measured width from maxRowWidth, skipping the last child, the input,
     * when isSingleRow is true.
     */
    public final int computeRemainingWidth(ViewGroup container, boolean isSingleRow) {
        int result = maxRowWidth;
        int count = (isSingleRow ? container.getChildCount() - 1 : container.getChildCount());
        for (int i = 0; i < count; i++) {
            View contact = container.getChildAt(i);
            result -= contact.getMeasuredWidth();
        }
        return result;
    }

    public final void setInputWidth(int w, boolean doInvalidate) {
        LayoutParams editParams = (LayoutParams) editText.getLayoutParams();
        editParams.width = w;
        // setLayoutParams already requests a new layout; doInvalidate only adds a redraw.
        editText.setLayoutParams(editParams);
        if (doInvalidate) {
            invalidate();
        }
    }

    /**
     * Always takes the first child and inserts it at index i, so order is kept. excluded leaves
     * that many children at the end of src, which is how addRow keeps the input in rowContainer.
     */
    public final void moveChildren(LinearLayout src, LinearLayout dest, int excluded) {
        for (int i = 0, count = src.getChildCount() - excluded; i < count; i++) {
            View contactView = src.getChildAt(0);
            src.removeViewAt(0);
            dest.addView(contactView, i);
        }
    }

    @Override
    public void onDel() {
        if (!contacts.isEmpty() && editText.getText().length() <= 1 &&
                (editText.getText().length() != 1 || editText.getText().charAt(0) == ((char) 8204))) {
            contacts.remove(contacts.size() - 1);
            layoutContacts();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof EmailContactBean) {
            EmailContactBean contact = (EmailContactBean) v.getTag();
            if (TextUtils.isEmpty(contact.getName())) {
                popup.setTitle(contact.getEmail(), getResources().getColor(R.color.text_color_9B)).setTitleTextSize(14);
            } else {
                String text = String.format(activity.getString(R.string.email_search_content), contact.getName(), contact.getEmail());
                popup.setTitle(text, getResources().getColor(R.color.text_color_9B)).setTitleTextSize(14);
            }
            selectedContact = contact;
            popup.show();
        } else {
            focusInput();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 || lastText.isEmpty()) {
            return;
        }

        if (s.length() == 1 && (s.charAt(0) == ((char) 8204))) {
            return;
        }

        // A typed space commits the text before it as addresses.
        if (s.charAt(s.length() - 1) == ' ' && lastText.charAt(lastText.length() - 1) != ' '
                && s.length() - lastText.length() == 1) {
            if (parseAndAddEmails(lastText)) {
                layoutContacts();
            }
            resetInput();
            return;
        }

        // While the input shares a row with chips, text wider than the input moves the input to a
        // full-width row.
        if (editText.getWidth() < maxRowWidth) {
            if (textPaint.measureText(s, 0, s.length()) > editText.getWidth()) {
                addRow();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        if (hasFocus) {
            panel.setVisibility(View.VISIBLE);
            activity.runOnUiThread(new SoftInputRunnable(this));
        } else {
            // Losing focus both hides the panel and turns any leftover text into contacts.
            panel.setVisibility(View.GONE);
            // Commit any input on focus lost.
            commitInput();
        }
    }

    public void commitInput() {
        String lastEmail = editText.getText().toString().trim();
        // The input is reset before parsing. trim keeps the placeholder, but parseAndAddEmails
        // strips it, so an input holding only the placeholder adds nothing.
        resetInput();
        if (!lastEmail.isEmpty() && parseAndAddEmails(lastEmail)) {
            layoutContacts();
        }
    }

    public void focusInput() {
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Leaves the input holding a single placeholder with the cursor after it; onDel and
     * afterTextChanged treat that state as empty.
     */
    public final void resetInput() {
        lastText = Character.toString(((char) 8204));
        editText.setText(lastText);
        editText.setSelection(1);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        // panel is null until bind runs.
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners and event handlers
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        resetInput();
        List<EmailContactBean> items = searchAdapter.getItems();
        // The suggestion is read from the adapter's current items by the clicked position. One
        // without an email, or already added, only triggers adjustLastRow instead of a full
        // relayout.
        EmailContactBean contact = items.get(position);
        if (!TextUtils.isEmpty(contact.getEmail()) && !containsEmail(contact.getEmail())) {
            contacts.add(contact);
            layoutContacts();
        } else {
            adjustLastRow();
        }
    }

    /**
     * Called once for each contact appended by parseAndAddEmails; contacts picked from suggestions
     * are added without calling it.
     */
    public interface OnContactAddedListener {
        public void onContactAdded(View v, EmailContactBean contact);
    }

    /**
     * Static accessors for the listeners in app.email.listeners.
     */
    public static Activity getActivity(EmailFlowView view) {
        return view.activity;
    }

    public static EmailContactBean getSelectedContact(EmailFlowView view) {
        return view.selectedContact;
    }

    public static void setSelectedContact(EmailFlowView view, EmailContactBean contact) {
        view.selectedContact = contact;
    }

    public static List<EmailContactBean> getContacts(EmailFlowView view) {
        return view.contacts;
    }

    public static void relayoutView(EmailFlowView view) {
        view.layoutContacts();
    }
}
