/*
 * Empty base class with no members; TallyTables.TableBase extends it.
 */
package com.lordenia.tally;

public class DataModel {
}
