package com.sylarel.finance.m1010.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a news column as the news server answers it: code "0" for success, the timestamp
 * that asks for the next page, and the page's items.
 */
public class NewsResponse {

    public String code;
    public String timestamp;
    private List<News> list = new ArrayList<>();

    public List<News> getList() {
        return list;
    }

    /**
     * One news item. newsColumn and readState are set by the app; pid holds the link of an
     * advert placed among the items.
     */
    public static class News {
        private String newsID;
        private String newsTitle;
        private String newsTime;
        private String firstColImage;
        private String oid;
        private String pid;
        private String newsColumn;
        private int readState;
        private String newsContent;

        public String getNewsID() {
            return newsID;
        }

        public void setNewsID(String newsID) {
            this.newsID = newsID;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getFirstColImage() {
            return firstColImage;
        }

        public void setFirstColImage(String firstColImage) {
            this.firstColImage = firstColImage;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getNewsColumn() {
            return newsColumn;
        }

        public void setNewsColumn(String newsColumn) {
            this.newsColumn = newsColumn;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        /** The item's text, sent only with one item's detail. */
        public String getNewsContent() {
            return newsContent;
        }
    }
}
