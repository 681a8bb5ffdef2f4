package com.tortatix.sdk.core.ui.floatview;

/** An item a channel may hand to the core's own float view. */
public class FloatViewItem {
}
