/*
 * A LinearLayout that inflates a header, an EmailFlowView of contacts and an add button, and
 * passes its contact list, search list and listeners down to that flow view. The header text comes
 * from the headerString XML attribute and is handed to the flow view on every bind. setList only
 * rebinds, while updateContacts rebinds and then moves focus to the flow view's input.
 */
package com.jalverix.quarolor.email.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.bean.EmailContactBean;

import app.email.listeners.EmailSendClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmailExpandView extends LinearLayout {
    
    public EmailFlowView flowView;
    public OnChooseUserListener chooseUserListener;
    public Context context;
    public List<EmailContactBean> contacts;
    public String header;
    public ImageView addImage;
    
    public EmailExpandView(Context context) {
        this(context, null);
    }
    
    public EmailExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EmailExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search its inflated children.
        View view = inflater.inflate(R.layout.view_email_expand, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmailExpandView);
        // Stays null when the attribute is not set, for example when built through the
        // one-argument constructor.
        header = typedArray.getString(R.styleable.EmailExpandView_headerString);
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        typedArray.recycle();
        flowView = view.findViewById(R.id.parent);
        addImage = view.findViewById(R.id.add_image);
        // Taps on the add-contact area go to EmailSendClickListener, which receives this view.
        view.findViewById(R.id.add_contact).setOnClickListener(new EmailSendClickListener(this));
    }
    
    public void resetFlow(){
        flowView.focusInput();
    }
    
    @Override
    public void clearFocus() {
        super.clearFocus();
        flowView.clearFocus();
    }
    
    public List<EmailContactBean> getList(){
        return contacts;
    }
    
    public void setAddressFocusChangeListener(View.OnFocusChangeListener listener) {
        this.flowView.focusChangeListener = listener;
    }
    
    public void setList(List<EmailContactBean> contacts) {
        // Keeps the list so getList returns the same object the flow view was bound to.
        this.contacts = contacts;
        flowView.bind(contacts, header, addImage);
    }
    
    public void setNewAddressListener(EmailFlowView.OnContactAddedListener listener) {
        this.flowView.contactAddedListener = listener;
    }
    
    public void setOnChooseUserListener(OnChooseUserListener chooseUserListener) {
        this.chooseUserListener = chooseUserListener;
    }
    
    public void setSearchList(List<EmailContactBean> list){
        this.flowView.setSearchList(list);
    }
    
    /**
     * Same as setList, plus focusing the flow view's input afterwards.
     */
    public void updateContacts(List<EmailContactBean> contacts){
        this.contacts = contacts;
        flowView.bind(contacts, header, addImage);
        flowView.focusInput();
    }
    
    public void refreshFlow(){
        flowView.commitInput();
    }
    
    public interface OnChooseUserListener{
        void onChooseUser(ArrayList<String> list,String address_type);
    }
    

    public static String getHeader(EmailExpandView view) {
        return view.header;
    }
}
