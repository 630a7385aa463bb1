/*
 * Dispatches messages by their what code on the looper the handler was built on, acting on its
 * QuoteFragment. Code 17 opens a row's detail; 902, 891 and 945 rebind the list; 892 clears a
 * row's highlight; 908 and 909 show failure toasts; 962 and 963 start and stop the UDP receiver. A
 * PriceData sent as 903 goes to an UpdateThread, whose updateQuote sends 891 for the changed row,
 * and 891 then sends 892 for that row 800 ms later.
 */
package com.sylarel.finance.pricelist.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.net.QuoteCache;
import com.sylarel.finance.a1006.udp.UdpReceiver;

class FragmentHandler extends Handler {
 final QuoteFragment owner;
 FragmentHandler(QuoteFragment owner) { this.owner = owner; }
 @Override
public void handleMessage(Message msg) {

	switch(msg.what){
	case 17:
		int pos=msg.arg1;
		PriceData data = owner.quotes.get(pos);
		
		String ex="";
		
		if("list".equals(owner.controller)){
			ex=owner.selected;
		}else if("custom".equals(owner.controller)){
			// In custom mode selected is split on commas, and the entry at pos gives its first '|'
			// field; for example "A|1,B|2" with pos 1 gives "B".
			String[] strArray=owner.selected.split(",", -1)[pos].split("\\|", -1);
			ex=strArray[0];
		}
		
		owner.selectedListener.openPriceDetail(owner.flag, data.getCode(), data.getName(),ex,ex, data.getType(), data.getNewPrice(),data.getPrevPrice(), data.getHigh(), data.getLow(), data.getOldPrice(), data.getChange(), data.getChangePercent(), data.getTime(),data.getExtraA(),data.getExtraB(),data.getExtraC(),data.getExtraD());
		break;
	case 892:
		/* 个股闪烁动画 */
		int idx=msg.arg1;
		owner.clearHighlight(idx);
		
		break;

	case 909:
		Toast.makeText(owner.getActivity(), "THREAD_SENDACTIVE_FAIL", Toast.LENGTH_SHORT).show();
		break;

    case 908:
        Toast.makeText(owner.getActivity(), "THREAD_AUTOUPDATE_FAIL", Toast.LENGTH_SHORT).show();
		break;
	case 902:
		owner.refreshList();
		break;
	case 903:
			PriceData quotePojo=(PriceData)msg.obj;
			new UpdateThread(this, quotePojo).start();
		break;
	case 891:
			int position=msg.arg1;
			if(owner.quoteAdapter!=null){
				if(owner.quotes!=null){
					owner.quoteAdapter.setItems(owner.quotes);
					owner.quoteAdapter.notifyDataSetChanged();
					if(position!=-1){
						Message m=owner.handler.obtainMessage();
						m.what=892;
						// The delayed 892 carries this message's row, so the highlight set by
						// updateQuote is cleared on that same row; a position of -1 skips it.
						m.arg1=msg.arg1;
						owner.handler.sendMessageDelayed(m, 800);
					}
				}
			}
		break;
	case 945:
			if(owner.quoteAdapter!=null){
				if(owner.quotes!=null){
					owner.quoteAdapter.setItems(owner.quotes);
					owner.quoteAdapter.notifyDataSetChanged();
				}
			}
		break;
	case 962:
		// Without a code, this retries every second until currentCode is set, or until the
		// fragment pauses or is told it shows or hides: those drop the waiting retry.
		if(owner.currentCode!=null && !owner.currentCode.equals("")){
			owner.udpReceiver=new UdpReceiver(owner.currentCode, null, owner.exchangeNames, owner.handler);
			QuoteCache.clear(owner.flag);
			owner.udpReceiver.start();
		}else{
			owner.handler.sendEmptyMessageDelayed(962, 1000);
		}
			break;
	case 963:
			if(owner.udpReceiver!=null){
				owner.udpReceiver.stop();
				owner.udpReceiver=null;
			}
			break;


	default:
		break;
	}
 }
}
