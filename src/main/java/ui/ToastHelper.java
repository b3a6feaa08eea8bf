package ui;

/* SKELETON */
public class ToastHelper {
}
