package app.home.popup;

/* SKELETON */
public class CompanyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
}
