/*
 * Renders an array of chat messages into a standalone HTML page on disk, and helps share such an
 * export through ShareSDK platforms. exportHtml writes the fixed htmlHead first. For each message,
 * writeMessage then picks the text or image template and fills in avatar, name, time and content.
 * A closing tail follows, either bare or carrying an ad banner, a download button and a touch
 * image viewer. Image messages with RC4-signed URLs are inlined as base64 data URIs from a cached
 * or local file, while other images keep their URL. buildSummaryText and formatSummary produce
 * preview text, and getSharePlatform must yield a non-null platform before shareToPlatform uses
 * it.
 */
package app.chat.export;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.SparseArray;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.crm.service.ServerUrls;
import app.crypto.SignedUrl;
import app.download2.ImageCompressor;
import app.media.picker.ImageFileUtil;
import app.media.picker.ImageLoader;
import app.util2.HtmlUtils;
import app.util2.AppContext;
import media.rtc.config.ConfigMarker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static and no export keeps per-call state, so the only things shared between
 * calls are the date formatter and the prebuilt head and templates.
 */
public class ChatHtmlExport implements ConfigMarker {

    /**
     * Formats message times to minute precision in the device's default time zone, and one
     * instance serves every writeMessage call. Locale.ENGLISH keeps the digits ASCII whatever the
     * device language is.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    /**
     * Ad page address formed from the ServerUrls.friendUrl base plus the page name.
     */
    public static final String shareAdUrl = ServerUrls.friendUrl + "shareAd.html";

    /**
     * Builds one preview line as "sender:summary" from getSummary(false). When the sender is
     * unknown, the numeric sender ID is used as the name, so sender ID 42 gives a line starting
     * "42:".
     */
    public static String formatSummary(MessageEntity msg, UserEntity from) {
        return (from == null ? Integer.toString(msg.getFromId()) : from.getShowName()) + ":" + msg.getSummary(false);
    }

    /**
     * Fixed page start written once per export. The title is concatenated when the class
     * initializes, so AppContext.getContext() must already return a context at that moment, and
     * later resource changes do not affect it. The inline imgLoad script is what avatar tags call
     * on load. It preloads the URL from data-src and swaps it in only after that succeeds,
     * clearing onload first so the swap does not call imgLoad again. The string ends by opening
     * the g-cont div, which only the tail from exportHtml closes.
     */
    public static final String htmlHead = "<!DOCTYPE html>\n" +
            "<html>\n" +
            " <head>\n" +
            "  <meta charset=\"utf-8\" />\n" +
            "  <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\" />\n" +
            "  <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />\n" +
            "  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n" +
            "  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n" +
            "  <meta http-equiv=\"Expires\" content=\"0\">\n" +
            "  <meta name=\"renderer\" content=\"webkit\" />\n" +
            "  <meta name=\"keywords\" content=\"\" />\n" +
            "  <meta name=\"description\" content=\"\" />\n" +
            "  <meta name=\"copyright\" content=\"Example Company\" />\n" +
            "  <title>来自" + AppContext.getContext().getString(R.string.app_flavor_name) + "：聊天记录</title>\n" +
            "  <style type=\"text/css\">\n" +
            "   *{ padding: 0; margin: 0;}\n" +
            "   html, body{ width: 100%; height: 100%; font-family: \"Helvetica Neue\",Helvetica,\"PingFang SC\",\"Hiragino Sans GB\",\"Microsoft YaHei\",\"微软雅黑\",Arial,sans-serif;}\n" +
            "   #g-cont{ position: absolute; top: 0; left: 0; right: 0; bottom: 60px; overflow-y: scroll; -webkit-overflow-scrolling: touch;}\n" +
            "   .m-news{ position: relative; overflow: hidden; padding: 15px 16px 0px;}\n" +
            "   .m-news .m-ava{ position: absolute;}\n" +
            "   .m-news .m-ava img{ width: 34px; height: 34px; border-radius: 50%;}\n" +
            "   .u-news-cont{\n" +
            "        word-break: break-all;\n" +
            "   }\n" +
            "   .u-news-cont img{\n" +
            "    max-width: 79%;\n" +
            "   }\n" +
            "   \n" +
            "   .m-news .m-info{ margin-left: 46px; padding-bottom: 15px;}\n" +
            "   .m-news .m-info p:nth-of-type(1){ overflow: hidden; margin-bottom: 7px; display: flex; justify-content: space-between;}\n" +
            "   .m-news .m-info .u-name{ font-size: 13px; color: #8D8D8D; letter-spacing: 0.04px; line-height: 15px; overflow: hidden; text-overflow: ellipsis; white-space: nowrap; margin-right: 5px;}\n" +
            "   .m-news .m-info .u-time{ flex: 0 0 auto; font-size: 10px; color: #B2B2B2; letter-spacing: 0.06px; text-align: right; line-height: 15px;}\n" +
            "   \n" +
            "   \n" +
            "   .m-news:after{\n" +
            "    content: \" \";\n" +
            "    clear: both;\n" +
            "    visibility: hidden;\n" +
            "    overflow: hidden;\n" +
            "             font-size: 0;\n" +
            "             height: 0;\n" +
            "   }\n" +
            "   .b-bot05{\n" +
            "    position: relative;\n" +
            "   }\n" +
            "   .b-bot05:after{\n" +
            "                content: \"  \";\n" +
            "                position: absolute;\n" +
            "                left: 0;\n" +
            "                bottom: 0;\n" +
            "                width: 100%;\n" +
            "                height: 1px;\n" +
            "                background-color: #f0f0f0;\n" +
            "                -webkit-transform: scaleY(.5);\n" +
            "                transform:scaleY(.5);\n" +
            "            }\n" +
            "            .m-pc .b-bot05:after{\n" +
            "             -webkit-transform: none;\n" +
            "             transform: none;\n" +
            "            }\n" +
            "   \n" +
            "   @media only screen and (max-width: 375px) {\n" +
            "    .u-news-cont img{\n" +
            "     max-width: 79%;\n" +
            "    }\n" +
            "   }\n" +
            "   \n" +
            "   @media only screen and (min-width: 376px) {\n" +
            "    .u-news-cont img{\n" +
            "     max-width: 279px;\n" +
            "    }\n" +
            "   }\n" +
            "   \n" +
            "   #g-adv{\n" +
            "    position: absolute;\n" +
            "    bottom: 0;\n" +
            "    left: 0;\n" +
            "    right: 0;\n" +
            "    height: 60px;\n" +
            "    overflow: hidden;\n" +
            "    /*border-top: solid 1px #e6e6e6;*/\n" +
            "   }\n" +
            "   #g-adv:before{\n" +
            "                content: \"  \";\n" +
            "                position: absolute;\n" +
            "                left: 0;\n" +
            "                top: 0;\n" +
            "                width: 100%;\n" +
            "                height: 1px;\n" +
            "                background-color: #e6e6e6;\n" +
            "                -webkit-transform: scaleY(.5);\n" +
            "                transform:scaleY(.5);\n" +
            "            }\n" +
            "   #g-adv iframe{ width: 100%; height: 100%; border: none;}\n" +
            "   #btn-close{\n" +
            "    position: absolute; top: 18px; right: 8px; width: 24px; height: 24px; text-align: center; line-height: 24px; z-index: 5; cursor: pointer;\n" +
            "   }\n" +
            "   #g-adv .u-btn{\n" +
            "    display: none;\n" +
            "       position: absolute;\n" +
            "       z-index: 1;\n" +
            "       width: 64px;\n" +
            "       height: 28px;\n" +
            "       color: #fff;\n" +
            "       font-size: 14px;\n" +
            "       line-height: 28px;\n" +
            "       text-align: center;\n" +
            "       background: #FE8604;\n" +
            "       border-radius: 4px;\n" +
            "       top: 16px;\n" +
            "       right: 48px;\n" +
            "       text-decoration: none;\n" +
            "   }\n" +
            "   /* tishizzc */\n" +
            "   .g-tizzc{\n" +
            "    display: none;\n" +
            "    width: 100%;\n" +
            "    height: 100%;\n" +
            "    position: absolute;\n" +
            "    z-index: 10;\n" +
            "    left: 0;\n" +
            "    top: 0;\n" +
            "    background: rgba(0,0,0,0.6);\n" +
            "    text-align: center;\n" +
            "       overflow: hidden;\n" +
            "       z-index: 20;\n" +
            "   }\n" +
            "   .g-tizzc .u-info{\n" +
            "       width: 80%;\n" +
            "       margin-right: -10%;\n" +
            "       margin-top: 16px;\n" +
            "   }\n" +
            "   .g-tizzc .u-zdl{\n" +
            "       width: 94px;\n" +
            "       margin-top: 64px;\n" +
            "   }\n" +
            "   /* zzc */\n" +
            "   .g-zzc{\n" +
            "    width: 100%;\n" +
            "    height: 100%;\n" +
            "    position: absolute;\n" +
            "    z-index: 10;\n" +
            "    left: 0;\n" +
            "    top: 0;\n" +
            "    background: rgba(0,0,0,0.7);\n" +
            "       display: flex;\n" +
            "       align-items: center;\n" +
            "       justify-content: center;\n" +
            "       overflow: hidden;\n" +
            "       display: none;\n" +
            "   }\n" +
            "   .btn-close-zzc{\n" +
            "    position: absolute;\n" +
            "    z-index: 10;\n" +
            "    width: 30px;\n" +
            "       height: 30px;\n" +
            "       line-height: 30px;\n" +
            "    font-size: 24px;\n" +
            "    right: 10px;\n" +
            "    top: 10px;\n" +
            "    color: #fff;\n" +
            "    text-align: center;\n" +
            "    background: rgba(0,0,0,0.8);\n" +
            "   }\n" +
            "   .m-scale{\n" +
            "    position: absolute;\n" +
            "    z-index: 10;\n" +
            "    color: red;\n" +
            "    font-size: 18px;\n" +
            "   }\n" +
            "   #u-ylimg{\n" +
            "    max-width: 90%;\n" +
            "       max-height: 90%;\n" +
            "       transition: 0.2s;\n" +
            "   }\n" +
            "  </style>\n" +
            " </head>\n" +
            " <body>\n" +
            "   <script>\n" +
            "        function imgLoad (e){\n" +
            "            console.log(this);\n" +
            "            e = e || event;\n" +
            "            console.log(e.target)\n" +
            "            var $img = e.target;\n" +
            "            var img1 = new Image();\n" +
            "            img1.src = $img.dataset.src;\n" +
            "            img1.onload = function(){\n" +
            "                $img.onload = null;\n" +
            "                $img.src = $img.dataset.src\n" +
            "            }\n" +
            "        }\n" +
            "    </script>\n" +
            "  <div id=\"g-cont\">";

    // Templates are split on "%s"; the values are written between the pieces.
    public static final String[] imageTemplate = ("   <div class=\"m-news m-img-news\">\n" +
            "    <div class=\"m-ava\">\n" +
            "     %s    </div>\n" +
            "    <div class=\"m-info b-bot05\">\n" +
            "     <p><span class=\"u-name\">%s</span><span class=\"u-time\">%s</span></p>\n" +
            "     <p class=\"u-news-cont\"><img src=\"%s\"/></p>\n" +
            "    </div>\n" +
            "   </div>").split("%s");

    /**
     * Same five-piece layout as imageTemplate: pieces 0 to 4 surround avatar, name, time and
     * content in that order. The content slot receives HTML that writeTextItem does not escape
     * again.
     */
    public static final String[] textTemplate = ("   <div class=\"m-news m-text-news\">\n" +
            "    <div class=\"m-ava\">\n" +
            "     %s    </div>\n" +
            "    <div class=\"m-info b-bot05\">\n" +
            "     <p><span class=\"u-name\">%s</span><span class=\"u-time\">%s</span></p>\n" +
            "     <p class=\"u-news-cont\">%s</p>\n" +
            "    </div>\n" +
            "   </div>").split("%s");

    /**
     * Returns the display text of a message body. A body that AudioFileNamer.isJsonObject rejects
     * passes through unchanged.
     */
    public static String extractText(String content) {
        if (!AudioFileNamer.isJsonObject(content)) return content;
        // JSON bodies are read as TextContent, and each CR directly followed by LF collapses to
        // LF, so "a\r\nb" becomes "a\nb" while a lone "\r" is kept.
        return new Gson().fromJson(content, TextContent.class).getContent().replaceAll("\r[\n]", "\n");
    }

    /**
     * Dispatches on the message subclass. TextMessage content goes through extractText and
     * HtmlUtils.textToHtml, and ImageMessage goes to writeImageItem with its URL and local path.
     * Every other type is rendered as text from getSummary(true). In all three branches the avatar
     * is blank when sameUser is set or the sender is unknown, which makes avatarImageTag emit
     * nothing. The name falls back to the numeric sender ID.
     */
    public static void writeMessage(OutputStream stream, MessageEntity msg, UserEntity from, boolean sameUser) throws IOException {
        if (msg instanceof TextMessage) {
            // getUpdated() is treated as seconds. Multiplying by the long literal 1000L keeps the
            // arithmetic in long, so 3,000,000 seconds becomes 3,000,000,000 ms instead of
            // overflowing int.
            writeTextItem(stream, sameUser || from == null ? "" : from.getAvatar(),
                    from == null ? Integer.toString(msg.getFromId()) : from.getShowName(),
                    dateFormat.format(new Date(msg.getUpdated() * 1000L)),
                    HtmlUtils.textToHtml(extractText(msg.getContent())));
        } else if (msg instanceof ImageMessage) {
            // getUrl(true) and getPath() are both handed on, because writeEmbeddedImage decides
            // between inlining a file and linking the URL.
            writeImageItem(stream, sameUser || from == null ? "" : from.getAvatar(),
                    from == null ? Integer.toString(msg.getFromId()) : from.getShowName(),
                    dateFormat.format(new Date(msg.getUpdated() * 1000L)),
                    ((ImageMessage) msg).getUrl(true), ((ImageMessage) msg).getPath()
            );
        } else {
            // Types other than text and image have no template of their own, so their summary text
            // is shown in the text layout.
            writeTextItem(stream, sameUser || from == null ? "" : from.getAvatar(),
                    from == null ? Integer.toString(msg.getFromId()) : from.getShowName(),
                    dateFormat.format(new Date(msg.getUpdated() * 1000L)),
                    HtmlUtils.textToHtml(msg.getSummary(true))
            );
        }
    }

    // Escapes text for HTML markup; null stays null.
    private static String escapeHtml(String text) {
        // TextUtils.htmlEncode escapes <, >, &, ' and ", so the result can sit inside single- or
        // double-quoted attributes as well as element text.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Returns an empty string for a null or empty avatar, so no img element is written at all.
     * Otherwise the tag shows a fixed default picture and carries the escaped avatar URL in
     * data-src for imgLoad to swap in.
     */
    public static String avatarImageTag(String avatar) {
        if (TextUtils.isEmpty(avatar)) return "";
        // imgLoad is called with no argument, so inside it e falls back to the browser's global
        // event object to find the image element.
        return String.format("     <img src='https://u.company.example/Contents/usercenter/allow/static/images/man.jpg' onload=\"imgLoad()\" data-src=\"%s\"/>", escapeHtml(avatar));
    }

    /**
     * Builds the whole text entry as one string. Only the name is escaped here: time comes from
     * dateFormat, and content is expected to be HTML already, since writeMessage passes textToHtml
     * output.
     */
    public static void writeTextItem(OutputStream stream, String avatar, String from, String time, String content) throws IOException {
        String text = textTemplate[0] + avatarImageTag(avatar) + textTemplate[1] + escapeHtml(from) + textTemplate[2] + time + textTemplate[3] + content + textTemplate[4];
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // page's meta charset.
        stream.write(text.getBytes());
    }

    /**
     * Writes the value of an img src attribute. URLs that SignedUrl.isRc4Url does not recognise
     * are written escaped, and the browser fetches them. Recognised ones are inlined as a base64
     * data URI read from the image loader's cached file, or from the unwrapped local path when no
     * cached file exists. With no cached file and an empty path, nothing is written and the src
     * stays empty.
     */
    public static void writeEmbeddedImage(OutputStream stream, String url, String path) throws IOException {
        if (!SignedUrl.isRc4Url(url)) {
            stream.write(escapeHtml(url).getBytes());
            return;
        }
        File file = ImageLoader.getCachedFile(url);
        // A null result and a cached file that no longer exists both fall through to the local
        // path.
        if (file == null || !file.exists()) {
            if (TextUtils.isEmpty(path)) return;
            // The stored path is unwrapped through SignedUrl before use. If that file is missing
            // as well, opening it throws after the data URI prefix has been written, and the
            // IOException reaches exportHtml.
            file = new File(SignedUrl.unwrap(path, true));
        }
        InputStream fileInputStream;
        // GIF bytes are copied unchanged. Every other image is read through
        // ImageCompressor.openStream and labelled image/jpeg.
        if (ImageFileUtil.isGifFile(file)) {
            stream.write("data:image/gif;base64,\n".getBytes());
            fileInputStream = new FileInputStream(file);
        } else {
            stream.write("data:image/jpeg;base64,\n".getBytes());
            fileInputStream = ImageCompressor.openStream(file.getPath());
        }
        // NO_CLOSE makes closing the encoder flush its last partial group and padding while
        // leaving the page stream open for the rest of the document. The other flags are Android's
        // defaults, so the encoded text is broken into lines.
        Base64OutputStream base64Stream = new Base64OutputStream(stream, Base64.NO_CLOSE);
        int count;
        // Reads 10 KB at a time. The encoder carries leftover bytes between writes, so the chunk
        // size does not change the encoded output.
        byte[] buffer = new byte[10240];
        try {
        do {
            count = fileInputStream.read(buffer);
            // read returns -1 only at end of stream; a zero count simply goes round the loop
            // again.
            if (count == -1) break;
            base64Stream.write(buffer, 0, count);
        } while (true);
        } finally {
        // The encoder is closed first so its pending bytes reach the page stream. The nested
        // finally still closes the input if that close throws.
        try {
            base64Stream.close();
        } finally {
            fileInputStream.close();
        }
        }
    }

    /**
     * Writes the image entry piece by piece instead of building one string. This lets the possibly
     * large base64 image go straight from writeEmbeddedImage into the stream, between template
     * pieces 3 and 4, inside the src quotes.
     */
    public static void writeImageItem(OutputStream stream, String avatar, String from, String time, String content, String path) throws IOException {
        stream.write(imageTemplate[0].getBytes());
        stream.write(avatarImageTag(avatar).getBytes());
        stream.write(imageTemplate[1].getBytes());
        // The name is escaped, unlike the time that follows, which comes from dateFormat.
        stream.write(escapeHtml(from).getBytes());
        stream.write(imageTemplate[2].getBytes());
        stream.write(time.getBytes());
        stream.write(imageTemplate[3].getBytes());
        writeEmbeddedImage(stream, content, path);
        stream.write(imageTemplate[4].getBytes());
    }

    /**
     * Initialises MobSDK on every call before asking ShareSDK for the named platform. Returns null
     * when the platform is unknown or isClientValid() is false, so callers must check for null
     * before passing the result to shareToPlatform.
     */
    public static Platform getSharePlatform(Context context, String platform) {
        MobSDK.init(context);
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat != null && plat.isClientValid()) return plat;
        else return null;
    }

    /**
     * Shares a link with the same title as the exported page, the given text (such as
     * buildSummaryText output) and url as the target. plat must be non-null.
     */
    public static void shareToPlatform(Context context, Platform plat, String text, String url) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);
        shareParams.setTitle("来自" + context.getString(R.string.app_flavor_name) + "：聊天记录");
        shareParams.setText(text);
        // The launcher icon is decoded into a new Bitmap on every call and passed as the share
        // image.
        shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        shareParams.setUrl(url);
        // A listener is installed only when hasShareCallback() is false, so an existing one is not
        // replaced. The WeakReference lets the Context be collected even while the platform still
        // holds the listener.
        if (!plat.hasShareCallback()) {
            WeakReference<Context> contextRef = new WeakReference<>(context);
            plat.setPlatformActionListener(new ShareCallback(contextRef));
        }
        plat.share(shareParams);
    }

    /**
     * Returns true as soon as one element is neither a TextMessage nor an ImageMessage. Returns
     * false when all elements are, and also for an empty array. A null element fails both
     * instanceof checks and so also yields true.
     */
    public static boolean hasOtherMessageTypes(MessageEntity[] messages) {
        for (MessageEntity msg : messages) {
            if (msg instanceof TextMessage || msg instanceof ImageMessage) continue;
            else return true;
        }
        return false;
    }

    /**
     * Joins at most the first three messages as "sender:summary" lines, each ending in '\n', so
     * five messages give three lines. The sender is looked up in contacts only when the sender ID
     * changes: IDs 7, 7, 9 cause lookups for 7 and 9. When a lookup returns null, from stays null,
     * and the next message is looked up again.
     */
    public static String buildSummaryText(MessageEntity[] messages, SparseArray<UserEntity> contacts) {
        // 200 is only the initial capacity; the builder grows if the lines are longer.
        StringBuilder content = new StringBuilder(200);
        UserEntity from = null;
        for (int index = 0 ; index < messages.length && index < 3 ; ++index) {
            MessageEntity msg = messages[index];
            if (from == null || msg.getFromId() != from.getImId()) from = contacts.get(msg.getFromId());
            content.append(formatSummary(msg, from));
            content.append('\n');
        }
        return content.toString();
    }

    /**
     * Writes the full interactive page, with ad banner, download button and image viewer.
     */
    public static void exportHtml(File file, MessageEntity[] messages, SparseArray<UserEntity> contacts) throws IOException {
        exportHtml(file, messages, contacts, false);
    }

    /**
     * Writes htmlHead, then one entry per message in array order, then a tail. onlyPlain selects
     * the bare tail that only closes the open elements; otherwise the interactive tail is written.
     * Any IOException, including one from a missing image file, propagates after the stream is
     * closed and leaves a partial file.
     */
    public static void exportHtml(File file, MessageEntity[] messages, SparseArray<UserEntity> contacts, boolean onlyPlain) throws IOException {
        // FileOutputStream creates the file or truncates any existing contents.
        FileOutputStream stream = new FileOutputStream(file);
        try {
        stream.write(htmlHead.getBytes());
        UserEntity from = null;
        for (int i = 0 ; i < messages.length ; ++i) {
            boolean sameUser = false;
            MessageEntity msg = messages[i];
            // sameUser compares against the previous message's resolved sender. For senders 5, 5,
            // 8, the second entry gets no avatar and only 8 is looked up again, while name and
            // time are still written for every entry. An unknown sender leaves from null, so the
            // following message is never treated as the same user.
            if (from != null && msg.getFromId() == from.getImId()) sameUser = true;
            else {
                from = contacts.get(msg.getFromId());
            }
            writeMessage(stream, msg, from, sameUser);
        }
        // Closes the g-cont div opened at the end of htmlHead, then body and html, with no script.
        if (onlyPlain) stream.write("\n  </div>\n </body>\n</html>".getBytes());
        else {
            // The interactive tail closes g-cont and adds the ad iframe bar, the image viewer
            // overlay g-zzc and the hint overlay g-tizzc. Its script sits after all the elements
            // it queries, and parseUA and is_mobile are function declarations, so calling them at
            // the top works. The iframe src is reassigned with a time query string, so each open
            // fetches the page afresh. The close button removes the bar and sets the g-cont bottom
            // to 0, taking back the 60px. The download button appears only in WeChat on mobile and
            // points to an iOS or Android store according to the user agent.
            String tail = "</div>\n" +
                    "  <div id=\"g-adv\">\n" +
                    "   <iframe src=\"https://fr.company.example/shareAd.html\"></iframe>\n" +
                    "   <div id=\"btn-close\">\n" +
                    "    ✕\n" +
                    "   </div>\n" +
                    "   <a href=\"javascript:void(0);\" class=\"u-btn btn-down\">下载</a>\n" +
                    "  </div>\n" +
                    "  <div class=\"g-zzc\">\n" +
                    "   <div class=\"btn-close-zzc\">\n" +
                    "    ✕\n" +
                    "   </div>\n" +
                    "   <!--<div class=\"m-scale\"></div>-->\n" +
                    "   <img src=\"\" id=\"u-ylimg\" style=\"transform: translate(0px,0px) scale(1);\"/>\n" +
                    "  </div>\n" +
                    "  <div class=\"g-tizzc\">\n" +
                    "   <p>\n" +
                    "    <img src=\"http://v.company.example/temp/info.png\" class=\"u-info\"/>\n" +
                    "   </p>\n" +
                    "   <p>\n" +
                    "    <img src=\"http://v.company.example/temp/btn_zdl.png\" class=\"u-zdl\"/>\n" +
                    "   </p>\n" +
                    "  </div>\n" +
                    "  \n" +
                    "  <script type=\"text/javascript\">\n" +
                    "   var user = parseUA();\n" +
                    "   var btnClose = document.querySelector(\"#btn-close\");\n" +
                    "   var cont = document.querySelector(\"#g-cont\");\n" +
                    "   var iframe0 = document.querySelector(\"#g-adv iframe\");\n" +
                    "   var tishiBtn = document.querySelector(\"#g-adv .u-btn\");\n" +
                    "   var btn_zdl = document.querySelector(\".u-zdl\");\n" +
                    "   var iframeSrc = 'https://fr.company.example/shareAd.html?v='+new Date().getTime();\n" +
                    "   iframe0.src = iframeSrc;\n" +
                    "   \n" +
                    "   btnClose.onclick = function(){\n" +
                    "    var adv = document.querySelector(\"#g-adv\");\n" +
                    "    var cont = document.querySelector(\"#g-cont\");\n" +
                    "    adv.remove();\n" +
                    "    cont.style.bottom = \"0px\";\n" +
                    "   }\n" +
                    "   //判断是否是android上微信\n" +
                    "   if( is_mobile() && user.weixin){\n" +
                    "    tishiBtn.style.display=\"inline\";\n" +
                    "    \n" +
                    "    if(user.ios){\n" +
                    "     tishiBtn.onclick = function(){\n" +
                    "      location.href = 'https://itunes.apple.com/cn/app/example-app/idYOUR_APP_ID?l=en&mt=8';\n" +
                    "     }\n" +
                    "    }else{\n" +
                    "     tishiBtn.onclick = function(){\n" +
                    "      location.href = 'http://a.app.qq.com/o/simple.jsp?pkgname=com.jalverix.quarolor';\n" +
                    "     }\n" +
                    "    }\n" +
                    "    \n" +
                    "    \n" +
                    "   }\n" +
                    "\n" +
                    "   btn_zdl.onclick = function(){\n" +
                    "    var tishiZZC = document.querySelector(\".g-tizzc\");\n" +
                    "    tishiZZC.style.display = \"none\";\n" +
                    "   }\n" +
                    "   \n" +
                    "   \n" +
                    "   if(!is_mobile()){\n" +
                    "    cont.classList.add(\"m-pc\")\n" +
                    "   }\n" +
                    "   cont.onclick = function(e){\n" +
                    "    if(e.target.tagName.toLowerCase() == 'img' && e.target.parentNode.className.indexOf('u-news-cont') != -1){\n" +
                    "     console.log(e);\n" +
                    "     myImg.ylImg.src = e.target.src;\n" +
                    "     myImg.showZzc(true);\n" +
                    "    }\n" +
                    "   }\n" +
                    "   \n" +
                    "   function seeImg(){\n" +
                    "    this.ylImg;\n" +
                    "    this.btnCloseZzc;\n" +
                    "    this.zzc;\n" +
                    "    //短时间内点击次数\n" +
                    "    this.i = 0;\n" +
                    "    this.isBig = false;\n" +
                    "   }\n" +
                    "   \n" +
                    "   seeImg.prototype.init = function(){\n" +
                    "    this.ylImg = document.querySelector(\"#u-ylimg\");\n" +
                    "    this.btnCloseZzc = document.querySelector(\".btn-close-zzc\");\n" +
                    "    this.zzc = document.querySelector(\".g-zzc\");\n" +
                    "    \n" +
                    "    this.eventListen();\n" +
                    "   }\n" +
                    "   \n" +
                    "   \n" +
                    "   seeImg.prototype.showZzc = function(bool){\n" +
                    "    var zzcStyle = bool? 'flex':'none'\n" +
                    "    this.zzc.style.display = zzcStyle;\n" +
                    "    this.ylImg.style.transform = 'translate(0px,0px) scale(1)';\n" +
                    "   }\n" +
                    "   \n" +
                    "   seeImg.prototype.eventListen = function(){\n" +
                    "    var _this = this;\n" +
                    "    var funStr = user.mobile?\"touchstart\":\"click\"\n" +
                    "    this.btnCloseZzc.addEventListener(funStr,function(e){\n" +
                    "     e = e || event;\n" +
                    "     e.stopPropagation()\n" +
                    "     _this.showZzc(false);\n" +
                    "    },false)\n" +
                    "    \n" +
                    "    this.zzc.ontouchstart = function(e){\n" +
                    "     e = e || event;\n" +
                    "     e.preventDefault()\n" +
                    "     _this.zzc.ontouchmove = null;\n" +
                    "     _this.ylImg.style.transition = \"0.2s\"; \n" +
                    "     \n" +
                    "     if(e.touches.length == 2){\n" +
                    "      var oriT0 = e.touches[0], oriT1 = e.touches[1];\n" +
                    "      var transform = _this.ylImg.style.transform;\n" +
                    "      var ind = transform.indexOf(\"scale\") + 6;\n" +
                    "      _this.zzc.ontouchmove = function(e){\n" +
                    "       e = e || event;\n" +
                    "       e.preventDefault()\n" +
                    "       \n" +
                    "       _this.i = 0;\n" +
                    "       if(e.touches.length == 2){\n" +
                    "        var t0 = e.touches[0], t1 = e.touches[1];\n" +
                    "        var oriX = Math.abs(oriT0.pageX - oriT1.pageX),\n" +
                    "         oriY = Math.abs(oriT0.pageY - oriT1.pageY),\n" +
                    "         x = Math.abs(t0.pageX - t1.pageX),\n" +
                    "         y = Math.abs(t0.pageY - t1.pageY);\n" +
                    "        var oriLong =  Math.sqrt( oriX*oriX + oriY*oriY),\n" +
                    "         _long = Math.sqrt( x*x + y*y);\n" +
                    "        var scale = Number(((_long - oriLong) / oriLong).toFixed(1)) ;\n" +
                    "        \n" +
                    "        scale += Number(transform.substring(ind).split(\")\")[0]);\n" +
                    "        if(scale > 2) scale = 2;\n" +
                    "        if(scale < 0.5 ) scale = 0.5;\n" +
                    "        _this.isBig = scale > 1?true:false;\n" +
                    "        _this.ylImg.style.transform = transform.substring(0,ind) + scale + ')';\n" +
                    "       }\n" +
                    "      }\n" +
                    " \n" +
                    "     }else if(e.touches.length == 1){\n" +
                    "      _this.i += 1;\n" +
                    "      setTimeout( function(){\n" +
                    "       _this.i = 0;\n" +
                    "      } , 200);\n" +
                    "      console.log(_this.i)\n" +
                    "      //双击\n" +
                    "      if(_this.i > 1){\n" +
                    "       if(_this.isBig){\n" +
                    "        _this.ylImg.style.transform = 'translate(0px,0px) scale(1)';\n" +
                    "        _this.isBig = false;\n" +
                    "       }else{\n" +
                    "        _this.ylImg.style.transform = 'translate(0px,0px) scale(2)';\n" +
                    "        _this.isBig = true;\n" +
                    "       }\n" +
                    "      }else{\n" +
                    "       _this.ylImg.style.transition = \"0s\"; \n" +
                    "       var oriT0 = e.touches[0];\n" +
                    "       var transform = _this.ylImg.style.transform;\n" +
                    "        var ind = transform.indexOf(\"translate\") + 10;\n" +
                    "        var scaInd = transform.indexOf(\" scale\");\n" +
                    "        var scale = transform.substring(scaInd);\n" +
                    "        var translate = transform.substring(ind).replace(/px/g,\"\").split(\")\")[0].split(\",\");        \n" +
                    "        \n" +
                    "       \n" +
                    "       _this.zzc.ontouchmove = function(e){\n" +
                    "        e = e || event;\n" +
                    "        e.preventDefault()\n" +
                    "        \n" +
                    "        var t0 = e.touches[0];\n" +
                    "        var x = t0.pageX - oriT0.pageX,\n" +
                    "         y = t0.pageY - oriT0.pageY;\n" +
                    "        x+= Number(translate[0]);\n" +
                    "        y+= Number(translate[1]);\n" +
                    "        _this.ylImg.style.transform = \"translate(\" + x + \"px, \"+ y + \"px)\" + scale;\n" +
                    "       }\n" +
                    "      }\n" +
                    "     } \n" +
                    "     \n" +
                    "    }\n" +
                    "   }\n" +
                    "   \n" +
                    "   var myImg = new seeImg();\n" +
                    "   myImg.init();\n" +
                    "   \n" +
                    "   function is_mobile(){\n" +
                    "    var ua = navigator.userAgent;\n" +
                    "    if(!!ua.match(/AppleWebKit.*Mobile.*/) || !!ua.match('QuaroLor')) {\n" +
                    "     return true;\n" +
                    "    } \n" +
                    "    else{\n" +
                    "     return false;\n" +
                    "    }\n" +
                    "   }\n" +
                    "   \n" +
                    "   \n" +
                    "   function parseUA () {\n" +
                    "       var u = navigator.userAgent;\n" +
                    "       var u2 = navigator.userAgent.toLowerCase();\n" +
                    "       return { //移动终端浏览器版本信息\n" +
                    "           trident: u.indexOf('Trident') > -1, //IE内核\n" +
                    "           presto: u.indexOf('Presto') > -1, //opera内核\n" +
                    "           webKit: u.indexOf('AppleWebKit') > -1, //苹果、谷歌内核\n" +
                    "           gecko: u.indexOf('Gecko') > -1 && u.indexOf('KHTML') == -1, //火狐内核\n" +
                    "           mobile: !!u.match(/AppleWebKit.*Mobile.*/) || !!u.match('QuaroLor'), //是否为移动终端\n" +
                    "           ios: !!u.match(/\\(i[^;]+;( U;)? CPU.+Mac OS X/), //ios终端\n" +
                    "           android: u.indexOf('Android') > -1 || u.indexOf('Linux') > -1, //android终端或uc浏览器\n" +
                    "           iPhone: u.indexOf('iPhone') > -1, //是否为iPhone或者QQHD浏览器\n" +
                    "           iPad: u.indexOf('iPad') > -1, //是否iPad\n" +
                    "           webApp: u.indexOf('Safari') == -1, //是否web应该程序，没有头部与底部\n" +
                    "           iosv: u.substr(u.indexOf('iPhone OS') + 9, 3),\n" +
                    "           weixin: u2.match(/MicroMessenger/i) == \"micromessenger\",\n" +
                    "           taobao: u.indexOf('AliApp(TB') > -1,\n" +
                    "           mac: navigator.platform.indexOf(\"Mac\") == 0,\n" +
                    "           windows: navigator.platform.indexOf(\"Win\") == 0,\n" +
                    "       };\n" +
                    "   }\n" +
                    "\n" +
                    "   \n" +
                    "  </script>\n" +
                    " </body>\n" +
                    "</html>";
            // In the written script, tapping an image inside u-news-cont opens it in the viewer. A
            // two-finger move adds the relative change in finger distance, rounded to one decimal,
            // to the current scale and clamps the result to 0.5–2. Fingers going from 100px to
            // 150px apart at scale 1 give 1 + 0.5 = 1.5. Two single-finger touches within 200 ms
            // toggle the scale between 1 and 2. A single touch pans by adding the finger offset to
            // the translate values parsed back out of the transform string.
            stream.write(tail.getBytes());
        }

        // Flushed only after the full tail, so the file ends as a complete document. Closed in
        // every case.
        stream.flush();
        } finally {
        stream.close();
        }
    }
}
