package ru.lorrevio.client.v2.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * @return Layout inflated from passed layoutId into this viewGroup, attached to it when attachToRoot is true.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = true): View {
    // With attachToRoot true, LayoutInflater returns this ViewGroup rather than the inflated
    // layout's root.
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

fun View.hide(){
    visibility = View.GONE
}

fun View.show(){
    visibility = View.VISIBLE
}
