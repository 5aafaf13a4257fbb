/*
 * Holds app-wide static state: the collect, share and make lists of image keys, the server and
 * image base addresses, and the title, flag, model id and emoji content of the current picture.
 * Every member is static, so all callers read and write the same values. QianNiuBigUpdown, for
 * example, reads the model id and emoji content when it posts an upload record, and it appends
 * keys to makeList.
 */
package com.midero.emojibattle.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 存储应用中需要的字符串
 */
    public class ConstantSet {
        public static List<String> collectList = new ArrayList<>();            // 收藏内容列表
        public static List<String> sendList = new ArrayList<>();               // 分享内容列表
        public static List<String> makeList = new ArrayList<>();               // 表情制作内容列表
        public static String home ="http://203.0.113.10:999/";// 域名
        public static String homeAddress ="http://203.0.113.10:999/WOE/WOE_home.php";// fatch主页内容
        public static String homeAddress1 ="http://203.0.113.10:999/WOE/WOE_home1.php";// fatch主页内容
        public static String searchAddress ="http://203.0.113.10:999/WOE/WOE_search.php";// 搜索
        /**
         * Image keys are appended to this base to form a thumbnail address, as SetBigGifImage
         * does.
         */
        public static String imageThumbAdress ="http://cdn.emoji-images.example/";// 图片缩略图
        /**
         * QianNiuBigUpdown and QianNiuUpdown append upload keys to this base to get the full image
         * address.
         */
        public static String imageAdress ="http://cdn.emoji-images.example/";// 图片原图
        /**
         * These four are null until their setters are called.
         */
        static String title;
        static String flag;
        static String modelId;
        static String emojiContent;
        public static String jiluAddress ="http://203.0.113.10:999/WOE/WOE_makePicture.php";// 表情图片上传的记录

        public static String getTitle() {
            return title;
        }

        public static void setTitle(String title) {
            ConstantSet.title = title;
        }

        public static String getFlag() {
            return flag;
        }

        public static void setFlag(String flag) {
            ConstantSet.flag = flag;
        }

        public static String getModelId() {
            return modelId;
        }

        public  static void setModelId(String modelId) {
            ConstantSet.modelId = modelId;
        }

        public static String getEmojiContent() {
            return emojiContent;
        }

        public static void setEmojiContent(String emojiContent) {
            ConstantSet.emojiContent = emojiContent;
        }

        public static List<String> getCollectList() {
            return collectList;
        }

        /**
         * Replaces the shared reference; code still holding the old list keeps reading and writing
         * that one.
         */
        public static void setCollectList(List<String> collectList) {
            ConstantSet.collectList = collectList;
        }

        public static List<String> getSendList() {
            return sendList;
        }

        public static void setSendList(List<String> sendList) {
            ConstantSet.sendList = sendList;
        }

        public static List<String> getMakeList() {
            return makeList;
        }

        public static void setMakeList(List<String> makeList) {
            ConstantSet.makeList = makeList;
        }
    }
