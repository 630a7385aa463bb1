/*
 * Runs updateQuote for one pushed quote on its own thread; a changed row then reaches the handler
 * as message 891.
 */
package com.sylarel.finance.pricelist.fragment;

import com.sylarel.finance.a1006.data.PriceData;

/* update quote and notify UI refresh**/
class UpdateThread extends Thread {
 final FragmentHandler handler;
 final PriceData quote;
 UpdateThread(FragmentHandler handler,PriceData quote) {
     this.handler = handler;
     this.quote = quote;
 }
 @Override
public void run() {
	super.run();
	handler.owner.updateQuote(quote);
 }

}
