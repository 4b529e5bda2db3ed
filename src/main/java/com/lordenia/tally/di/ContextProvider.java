/*
 * Source of the Android Context the injector components give presenters.
 */
package com.lordenia.tally.di;

import android.content.Context;

public interface ContextProvider {

    Context provideContext();

}
