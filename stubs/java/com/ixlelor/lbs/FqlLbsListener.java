// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.lbs;

/** Receives the location an FqlLbsService finds. */
public interface FqlLbsListener {
}
