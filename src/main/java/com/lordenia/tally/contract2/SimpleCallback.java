/*
 * Callback type adding no methods beyond those of LoadContract.ErrorView.
 */
package com.lordenia.tally.contract2;

import com.lordenia.tally.contract.LoadContract;

public interface SimpleCallback extends LoadContract.ErrorView {

}
