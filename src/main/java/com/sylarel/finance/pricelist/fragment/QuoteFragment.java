/*
 * Shows one page of price quotes, loaded by request and then kept current by quotes pushed through
 * a UDP receiver. onCreate reads flag, distinguish, selected and controller from the arguments;
 * onCreateView builds the sort spinner and list and may start a PriceLoadTask through fetchData.
 * Becoming visible, or resuming while not marked visible when the selection stored in prefs for
 * this flag and distinguish equals selected, queues 962 so FragmentHandler starts a UdpReceiver on
 * currentCode; pausing or hiding queues 963 to stop it. A PriceData sent as 903 reaches
 * updateQuote on an UpdateThread, which rewrites the matching row and sends 891; the handler then
 * rebinds the adapter and clears that row's highlight 800 ms later through clearHighlight.
 */
package com.sylarel.finance.pricelist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.common.DecimalFormats;
import com.sylarel.finance.a0000.util.RequestSigner;
import com.sylarel.finance.a0000.util.SignUtil;
import com.sylarel.finance.a1004.data.PriceDataLoader;
import com.sylarel.finance.a1006.data.ApiUrls;
import com.sylarel.finance.a1006.data.PriceData;
import com.sylarel.finance.a1006.net.QuoteParser;
import com.sylarel.finance.a1006.udp.UdpReceiver;
import com.sylarel.finance.mxxxx.util.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuoteFragment extends Fragment {
    private ListView listView;
    PriceListAdapter quoteAdapter;
    LayoutInflater inflater;
    View contentView;
    /**
     * In list mode this is the selection sent as excode and used as every row's selection. In
     * custom mode it is a comma list, and the entry at a row's index gives that row's selection
     * through its first '|' field. Custom mode reloads it from PriceDataLoader in onResume.
     */
    String selected;
    int position=0;
    PriceListCallback selectedListener;
    com.sylarel.finance.a0000.callback.NewsHost loadListener;
    /**
     * iconIds and the two color arrays below are built in onCreateView in the order of the trend
     * codes updateQuote sets: 0 rising, 1 falling, 2 unchanged.
     */
    int[] iconIds;
    int[] colorIds,altColorIds;
    com.sylarel.finance.a0000.util.ExchangeNames exchangeNames;
    UdpReceiver udpReceiver;
    /**
     * Replaced wholesale by each loadQuotes. Row positions in the list view index it, and in
     * custom mode they also index the entries of selected.
     */
    List<PriceData> quotes=new ArrayList<PriceData>();
    public String distinguish;

    private int pendingCount=0;

	/**
	 * Built with the fragment, so it runs on the looper of the thread that creates the fragment;
	 * every message code this page uses passes through it.
	 */
	final Handler handler=new FragmentHandler(this);

    /**
     * Compared with "list" and "custom" to choose the request URL, how a row's selection is found,
     * and whether the add footer, PriceDataLoader and udpFlag apply.
     */
    String controller;
    /**
     * The code a UdpReceiver is started with. onResume sets it from PriceDataLoader in custom mode
     * and from selected in list mode.
     */
    String currentCode="";
    public String flag;
    LinearLayout rootLayout;
    ImageView topIcon,footerIcon;
    TextView footerText;
    /**
     * True after the page is shown and false after onPause, so onResume queues its delayed UDP
     * start only when showing has not already queued one.
     */
    private boolean userVisible=false;
    private DecimalFormat[] formats={DecimalFormats.format0,DecimalFormats.format1,DecimalFormats.format2,DecimalFormats.format3,DecimalFormats.format4};
    SharedPreferences prefs;
    /**
     * Set to "false" while a custom page under distinguish "list" is hidden or paused; onResume
     * then writes the reloaded selection back to selected_udp_hq.
     */
    private String udpFlag="";
    private void setupListView(View view){

        listView=(ListView)view.findViewById(R.id.pricelist);

        if("custom".equals(controller)){
            // The footer appears only when add_edit_view is true, and the flag is reset to false
            // at once, so one setting adds the footer to one list setup.
            boolean isAdd=getActivity().getSharedPreferences("edit_custom_view", Context.MODE_MULTI_PROCESS).getBoolean("add_edit_view", false);
            if(isAdd){
                getActivity().getSharedPreferences("edit_custom_view", Context.MODE_MULTI_PROCESS).edit().putBoolean("add_edit_view", false).commit();
                View v=inflater.inflate(R.layout.item_price_list_footer, null,false);
                footerIcon=(ImageView)v.findViewById(R.id.item_price_list_footer_icon);
                footerText=(TextView)v.findViewById(R.id.item_price_list_footer_text);
                footerIcon.setImageResource(R.drawable.icon_add);
                footerText.setTextColor(getActivity().getResources().getColor(R.color.textcolor_FFFFFF));
                // Added before setAdapter, since ListView before API 19 rejects footers added
                // after an adapter is set; with the footer present, position quotes.size() is the
                // footer row.
                listView.addFooterView(v);
            }
        }

        quoteAdapter=new PriceListAdapter(this);
        listView.setAdapter(quoteAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }
    /* Query quotes and parse data
	 * @param selection
	 */
    void loadQuotes(String selection){

        // One timestamp goes into the URL as PA_TIME and, encoded, into the signed string that
        // becomes PA_KEY. That signed string joins the selection, the encoded time, and the token
        // and secret for flag.
        String timestamp = RequestSigner.getTimestamp(getActivity());
        if("list".equals(controller)){
            String api="list.php?excode=PA_EX&time=PA_TIME&token=PA_TOKEN&key=PA_KEY";
            String sign=selection+RequestSigner.encodeTimestamp(timestamp)+ ApiUrls.token(flag)+ApiUrls.secret(flag);
            // replaceFirst treats its replacement as a pattern, so a '$' or '\' inside selection
            // or the signature is read as group syntax rather than copied. PA_TOKEN goes in
            // through a literal replace.
            api=(ApiUrls.baseUrl(flag)+api).replaceFirst("PA_EX", selection).replaceFirst("PA_TIME", timestamp).replace("PA_TOKEN", ApiUrls.token(flag)).replaceFirst("PA_KEY", SignUtil.sign(sign));

            // quotes is replaced by the parsed result, not merged, so earlier rows and their
            // highlight marks are dropped.
            quotes=new QuoteParser().parseList(api);
        }else if("custom".equals(controller)){
            String api="custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=PA_TOKEN&key=PA_KEY";
            String sign="custom"+RequestSigner.encodeTimestamp(timestamp)+ ApiUrls.token(flag)+ApiUrls.secret(flag);
            // The signed string uses the literal "custom" in place of the code list. Every '|'
            // becomes %7C after the code list goes in and before the time, token and key do; for
            // example A|1,B|2 becomes A%7C1,B%7C2.
            api=(ApiUrls.baseUrl(flag)+api).replaceFirst("PA_CUSTOMS", selection).replace("|", "%7C").replaceFirst("PA_TIME", timestamp).replace("PA_TOKEN", ApiUrls.token(flag)).replaceFirst("PA_KEY", SignUtil.sign(sign));

            quotes=new QuoteParser().parseCustom(api);
        }

    }

    /**
     * 用户选择某项（用户参与操作）
     */
    void notifyItemSelected(int pos){

        // pos must be below quotes.size(), which ItemClickListener checks. In custom mode it must
        // also index an entry of selected, or the split lookup throws
        // ArrayIndexOutOfBoundsException.
        PriceData priceData=quotes.get(pos);
        String ex="";

        if("list".equals(controller)){
            ex=selected;
        }else if("custom".equals(controller)){
            String[] strArray=selected.split(",", -1)[pos].split("\\|", -1);
            ex=strArray[0];
        }


        selectedListener.openPriceDetail(flag, priceData.getCode(), priceData.getName(),ex, ex, priceData.getType(), priceData.getNewPrice(),priceData.getPrevPrice(), priceData.getHigh(), priceData.getLow(), priceData.getOldPrice(), priceData.getChange(), priceData.getChangePercent(), priceData.getTime(),priceData.getExtraA(),priceData.getExtraB(),priceData.getExtraC(),priceData.getExtraD());
    }

    Spinner sortSpinner;
    private ArrayList<HashMap<String, String>> sortItems;
    /**
     * Six names; ItemSelectedListener stores the chosen index in sortIndex, and onResume reduces
     * it modulo 6 before selecting.
     */
    private String[] sortNames={"涨跌","涨跌幅","最高价","昨收","最低价","开盘"};
    SimpleAdapter sortAdapterAlt;
    SimpleAdapter sortAdapter;
    int sortIndex=0;
    private void setupSortSpinner(View v){
        sortSpinner=(Spinner)v.findViewById(R.id.sort_spinner);
        sortItems=new ArrayList<HashMap<String,String>>();
        for(int i=0;i<sortNames.length;i++){
            HashMap<String, String> item=new HashMap<String, String>();
            item.put("name", sortNames[i]);
            sortItems.add(item);
        }

        sortAdapter=new SimpleAdapter(getActivity(), sortItems, R.layout.spinner_sort_view, new String[]{"name"}, new int[]{R.id.sortspinnerItemTV});
        // Both adapters share sortItems and differ only in item layout; night mode picks the alt
        // one here.
        sortAdapterAlt=new SimpleAdapter(getActivity(), sortItems, R.layout.spinner_sort_view_alt, new String[]{"name"}, new int[]{R.id.sortspinnerItemTV});
        boolean isDark=UserSession.isNightMode(getActivity());
        if(isDark){
            sortSpinner.setAdapter(sortAdapterAlt);
        }else{
            sortSpinner.setAdapter(sortAdapter);
        }


        sortSpinner.setOnItemSelectedListener(new ItemSelectedListener(this));

    }
    /**
     * 执行 异步查询
     * @param selection
     */
    private void fetchData(String selection){

        PriceLoadTask networkTask=new PriceLoadTask(this);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            // From Honeycomb on, plain execute runs tasks one at a time on a shared serial
            // executor, and the thread pool lets this load run beside other tasks. Before
            // Honeycomb, execute already used a pool.
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{selection,null,null});
        }else{
            networkTask.execute(new String[]{selection,null,null});
        }


    }
    /**
     * 发送空消息
     */
    final void postMessage(int what){
        handler.sendEmptyMessage(what);

    }
    public void refreshList(){

        // The footer view stays in the list; only its icon and text are hidden while there are no
        // quotes, and they are shown again once there are.
        if("custom".equals(controller) && footerIcon!=null && footerText!=null){
            if(quotes!=null && quotes.size()>0){
                footerIcon.setVisibility(View.VISIBLE);
                footerText.setVisibility(View.VISIBLE);
            }else{
                footerIcon.setVisibility(View.GONE);
                footerText.setVisibility(View.GONE);
            }
        }

        // Once the fragment is detached from its activity, it stops here without touching the
        // adapter; the footer has already been updated.
        if(getActivity()==null) return;

        if(quoteAdapter!=null){
            if(quotes!=null){
                quoteAdapter.setItems(quotes);
                quoteAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * 设置第 position项不高亮显示
     * @param position
     */
    public void clearHighlight(int position) {
        int count=quotes.size();
        // An empty list or a negative position unmarks nothing but still rebinds the adapter; a
        // position past the end matches no row.
        if (count>0 && position>-1) {
            for (int i = 0; i < count; i++) {
                if(position==i){
                    PriceData head=quotes.get(i);
                    head.setHighlighted(false);
                }
            }
        }
        if(quoteAdapter!=null){
            if(quotes!=null){
                quoteAdapter.setItems(quotes);
                quoteAdapter.notifyDataSetChanged();
            }
        }
    }


    /*
	 * Applies a pushed quote to the matching row and marks it for highlighting
	 */
    public void updateQuote(PriceData quoteSource){

        if(quotes.size()>0){

            int pos=-1;

            /* Search matching item */
            int count=quotes.size();
            // Every row whose code matches and whose time differs is rewritten. A row with the
            // same time is skipped, so a repeated push changes nothing. If several rows share the
            // code, all are rewritten and pos keeps the last.
            for(int i=0;i<count;i++){

                PriceData head=quotes.get(i);
                if(head.getCode().equals(quoteSource.getCode())){

                    if(head.getTime().equals(quoteSource.getTime())){
                        continue;
                    }else{

                        head.setHighlighted(true);

                        // oldPrice is the row's own reference price: change, percent and every
                        // trend below are measured against it, while the push supplies only the
                        // new price, high, low and time. For example, oldPrice 10 and new 10.5
                        // give change 0.5, percent 5 and trends 0. Non-numeric text makes
                        // parseDouble throw NumberFormatException.
                        double oldPrice=Double.parseDouble(head.getOldPrice());
                        double newPrice=Double.parseDouble(quoteSource.getNewPrice());
                        // high and low are read before the pushed values overwrite them below, so
                        // highTrend and lowTrend compare the row's previous high and low with
                        // oldPrice.
                        double high=Double.parseDouble(head.getHigh());
                        double low=Double.parseDouble(head.getLow());
                        double change=newPrice-oldPrice;
                        // Stays 0 when oldPrice is 0 or below, which avoids division by zero.
                        double percent=0;
                        if(oldPrice>0){
                            percent=(change/oldPrice)*100;
                        }
                        // Type "0" to "4" picks DecimalFormats.format0 to format4 for prices and
                        // change. Any other or null type keeps format4, and percent always uses
                        // format2.
                        DecimalFormat fmt=DecimalFormats.format4;
                        if(head.getType()!=null){
                            if("0".equals(head.getType())){
                                fmt=DecimalFormats.format0;
                            }
                            if("1".equals(head.getType())){
                                fmt=DecimalFormats.format1;
                            }
                            if("2".equals(head.getType())){
                                fmt=DecimalFormats.format2;
                            }
                            if("3".equals(head.getType())){
                                fmt=DecimalFormats.format3;
                            }
                            if("4".equals(head.getType())){
                                fmt=DecimalFormats.format4;
                            }
                        }
                        head.setChange(fmt.format(change));
                        head.setChangePercent(DecimalFormats.format2.format(percent));
                        head.setTime(quoteSource.getTime());
                        head.setHigh(fmt.format(Double.parseDouble(quoteSource.getHigh())));
                        head.setLow(fmt.format(Double.parseDouble(quoteSource.getLow())));

                        /* 涨跌 */
                        int changeTrend=2;
                        if(change>0){changeTrend=0;}
                        else if(change<0){changeTrend=1;}
                        head.setChangeTrend(changeTrend);
                        head.setChangeTrendAlt(changeTrend);

                        /* 幅度 */
                        int percentTrend=changeTrend;
                        head.setPercentTrend(percentTrend);
                        head.setPercentTrendAlt(percentTrend);

                        /* 最新 */
                        int priceTrend=2;
                        if(newPrice>oldPrice){
                            priceTrend=0;
                        }else if(newPrice<oldPrice){
                            priceTrend=1;
                        }
                        head.setPriceTrend(priceTrend);
                        head.setPrice(fmt.format(newPrice));

                        /* 昨收 */

                        double prevPrice=Double.parseDouble(head.getPrevPrice());
                        // Compares getPrevPrice with oldPrice, not with the pushed price, so this
                        // trend depends only on those two row fields.
                        int prevTrend=2;
                        if(prevPrice>oldPrice){
                            prevTrend=0;
                        }else if(prevPrice<oldPrice){
                            prevTrend=1;
                        }

                        if(String.valueOf(prevPrice).equals(String.valueOf(oldPrice))){
                            prevTrend=2;
                        }

                        head.setPrevTrend(prevTrend);
                        head.setPrevTrendAlt(prevTrend);

                        /* 高 */
                        int highTrend=2;
                        if(high>oldPrice){
                            highTrend=0;
                        }else if(high<oldPrice){
                            highTrend=1;
                        }
                        head.setHighTrend(highTrend);
                        head.setHighTrendAlt(highTrend);

                        /* 低 */
                        int lowTrend=2;
                        if(low>oldPrice){
                            lowTrend=0;
                        }else if(low<oldPrice){
                            lowTrend=1;
                        }
                        head.setLowTrend(lowTrend);
                        head.setLowTrendAlt(lowTrend);

                        pos=i;
                    }

                }
            }


            // Only a rewritten row sends 891; the handler rebinds the adapter and clears this
            // row's highlight 800 ms later.
            if (pos!=-1){
                Message msg=handler.obtainMessage();
                msg.what=891;
                msg.arg1=pos;
                handler.sendMessage(msg);

            }

        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both PriceListCallback and NewsHost; otherwise
        // attaching fails with a ClassCastException naming the activity.
        try {
            selectedListener=(PriceListCallback)activity;
            loadListener=(com.sylarel.finance.a0000.callback.NewsHost)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener,LoadDataListener");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs holds the selection last stored for each flag and distinguish key, which decides
        // whether onResume starts UDP. getArguments() must be non-null, since flag, selected and
        // controller come from it.
        prefs=getActivity().getSharedPreferences("setselectedudp", Context.MODE_MULTI_PROCESS);
        Bundle args=getArguments();
        flag=args.getString("flag");
        distinguish=args.getString("distinguish");
        selected=args.getString("selected");
        controller=args.getString("controller");

    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconIds=new int[]{R.drawable.icon_up_small,R.drawable.icon_down_small,R.drawable.icon_flat};
        colorIds=new int[]{R.color.red,R.color.green,R.color.textcolor_999999};
        altColorIds=new int[]{R.color.red,R.color.green,R.color.hq_round};
        // contentView survives view recreation, so returning to the page reuses the inflated
        // layout, but the spinner and list are set up on it again.
        if(contentView==null){
            contentView=layoutInflater.inflate(R.layout.fragment_pricelist,container, false);
        }
        rootLayout=(LinearLayout)contentView.findViewById(R.id.fragment_pricelist_id);
        topIcon=(ImageView)contentView.findViewById(R.id.view_pricelist_topicon);
        exchangeNames=new com.sylarel.finance.a0000.util.ExchangeNames();
        setupSortSpinner(contentView);
        setupListView(contentView);
        // controller must be non-null here. In list mode nothing loads now unless come4 is
        // "trading"; otherwise the first load comes from becoming visible.
        if(controller.equals("custom")){
            fetchData(selected);
        }else{
            String come=getArguments().getString("come4");
            if(come!=null && come.equals("trading")){
                fetchData(selected);
            }
        }
        return contentView;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The UDP receiver stays stopped while paused, and a start still waiting (962) is dropped.
        handler.removeMessages(962);
        handler.sendEmptyMessage(963);
        // For a custom page under "list", udpFlag becomes "false" when selected_udp_hq still holds
        // this page's selection, and is cleared when it holds "WGJS"; any other value leaves it
        // unchanged.
        if ("custom".equals(controller) && "list".equals(distinguish)) {
            String hq = prefs.getString("selected_udp_hq", "");
            if (hq.equals("WGJS")) {
                udpFlag = "";
            } else if (hq.equals(selected)) {
                udpFlag = "false";
            }

        }
        // Cleared so the next onResume queues its own delayed start.
        userVisible=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Always applies the dark background, icon and alt spinner adapter, replacing the
        // night-mode choice made in setupSortSpinner.
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bgColor_fragment_defalut));
        topIcon.setImageResource(R.drawable.view_pricelist_topicon_dark);
        sortSpinner.setAdapter(sortAdapterAlt);

        if("custom".equals(controller)){
            if(footerIcon!=null){
                if(footerText!=null){
                    footerIcon.setImageResource(R.drawable.icon_add);
                    footerText.setTextColor(getActivity().getResources().getColor(R.color.textcolor_FFFFFF));
                }
            }
        }
        int position=sortIndex%6;
        sortSpinner.setSelection(position);
        if("custom".equals(controller)){
            // Custom mode rereads the code and selection from PriceDataLoader on every resume,
            // closes the loader, and reloads with the new selection.
            PriceDataLoader loader=new PriceDataLoader(getActivity(),flag);
            currentCode=loader.getCode();
            selected=loader.getSelected();
            loader.close();
            fetchData(selected);
            if("false".equals(udpFlag) && "list".equals(distinguish)){
                prefs.edit().putString("selected_udp_hq", selected).commit();
            }
        }else if("list".equals(controller)){
            currentCode=selected;
        }
        // Only while the page is not marked visible: stop any receiver, then start one after 500
        // ms if the selection stored for this flag and distinguish equals selected. For "hq" with
        // another distinguish, or any flag other than "hq" and "flag_yb", udpselect stays "" and
        // matches only an empty selected.
        if(!userVisible){
            handler.sendEmptyMessage(963);
            String udpselect="";
            if(flag.equals("hq")){
                if("list".equals(distinguish)){
                    udpselect=prefs.getString("selected_udp_hq", "");
                }else if("sy".equals(distinguish)){
                    udpselect=prefs.getString("selected_udp_sy", "");
                }else if("custom".equals(distinguish)){
                    udpselect=prefs.getString("selected_udp_custom", "");
                }
            }
            else if(flag.equals("flag_yb")){
                udpselect=prefs.getString("selected_udp_yb", "");
            }
            if(udpselect.equals(selected)){
                handler.sendEmptyMessageDelayed(962, 500);
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Visible: reload, store the selection under the key for flag and distinguish, and start UDP.
     * "flag_yb" stores currentCode instead. Hidden: stop the receiver, and a custom list under
     * "list" sets udpFlag to "false". Either drops a start still waiting. Told visible before
     * onCreate (as a pager may tell its first page), it has nothing to load yet and stops only.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        handler.removeMessages(962);
        if(isVisibleToUser && prefs!=null){
            userVisible=true;
            fetchData(selected);
            if (flag.equals("hq")) {
                if ("list".equals(distinguish)) {
                    prefs.edit().putString("selected_udp_hq", selected).commit();
                }else if("sy".equals(distinguish)){
                    prefs.edit().putString("selected_udp_sy", selected).commit();
                }else if("custom".equals(distinguish)){
                    prefs.edit().putString("selected_udp_custom", selected).commit();
                }
            }else if(flag.equals("flag_yb")){
                prefs.edit().putString("selected_udp_yb", currentCode).commit();
                prefs.getString("selected_udp_yb", "");
            }
            // The selection is committed before 962 is sent, so a later onResume that compares
            // against it finds this page's value.
            handler.sendEmptyMessage(962);
        }else{
            if("custom".equals(controller) && "list".equals(distinguish)){
                udpFlag="false";
            }
            handler.sendEmptyMessage(963);
        }
    }

}
