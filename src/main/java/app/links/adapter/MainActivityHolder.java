/*
 * Exposes the running MainActivity, never null, to code that needs to act on it.
 */
package app.links.adapter;

import androidx.annotation.NonNull;

import app.ms.dlt.MainActivity;

/**
 * Gives the current {@link MainActivity} to the callbacks that act on it.
 */
public interface MainActivityHolder {

    @NonNull
    MainActivity getActivity();
}
