package app.mine.listener;

/* SKELETON */
public class InvoiceSaveClickListener {
}
