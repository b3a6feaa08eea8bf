/*
 * Wraps one MimeMessage and copies what a mail list and a reader need into plain fields.
 * readSummary fills the header fields: seen flag, sender, number, date, subject and whether there
 * are attachments. readDetail(brief=true) adds a short text snippet. readDetail(brief=false) adds
 * full text and HTML, To/Cc, the attachment list and the inline Content-ID parts.
 * fromMessage(Message[], long[]) runs the summary step and the brief detail step on each message.
 * Custom serialization keeps only the summary fields and content; every list comes back empty and
 * mimeMessage comes back null.
 */
package com.jalverix.quarolor.email.bean;

import android.text.TextUtils;
import android.util.Log;

import app.mail.MailSessionFactory;
import app.mail.body.MimeMessageCache;
import app.util.Utf8Utils;
import app.util2.AppContext;
import app.util2.HtmlUtils;

import com.sun.mail.imap.IMAPBodyPart;
import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.imap.MessageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;

import org.jsoup.nodes.Element;

import org.jsoup.Jsoup;

public class MailInfo implements Serializable {


    public static final boolean DEBUG = AppContext.isDebug();
    public static final String TAG = "MailInfo";
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes. saveAttachment uses this as the largest embedded
     * message/rfc822 part it will open.
     */
    public static final int LIMITED_SIZE = 1024 * 1024 * 2;


    // 邮件Stub
    public MimeMessage mimeMessage;
    public long messageUid;
    public int messageNum;
    public String messageId;

    /**
     * wideView is set by getNewContent during a full read, and isAttachFile by readSummary.
     * breviary is only saved and restored by the serialization methods here.
     */
    public boolean breviary, isAttachFile, isRead, wideView;

    public EmailContactBean from;
    public long date;
    public String subject;
    /**
     * The lists start empty so their getters never return null before readDetail runs. The full
     * read and readObject replace or clear them.
     */
    public List<EmailFile> fileList = new ArrayList<>();
    public List<EmailContactBean> to = new ArrayList<>();
    public List<EmailContactBean> cc = new ArrayList<>();
    public List<InLineRescoure> inline = new ArrayList<>();
    public String htmlContent;
    public String content;

    public MailInfo(final MimeMessage mimeMessage, final long messageUid) {
        // The uid is also passed as a string as the second argument to
        // MimeMessageCache.getMessageId.
        this(mimeMessage, messageUid, MimeMessageCache.getMessageId(mimeMessage, Long.toString(messageUid)));
    }

    public MailInfo(final MimeMessage mimeMessage,
                    final long messageUid, final String messageId) {
        this.mimeMessage = mimeMessage;
        this.messageUid = messageUid;
        this.messageId = messageId;
    }

    public static MailInfo[] fromMessage(Message[] messages, long[] messageUids) {
        List<MailInfo> mailInfos = new ArrayList<MailInfo>(messages.length);
        // messages and messageUids are parallel arrays, and messageUids must be at least as long
        // as messages. A summary failure only marks the entry empty (messageId null) and logs it;
        // the entry stays in the result and the brief detail read is still attempted.
        for (int i = 0; i < messages.length; i++) {
            MailInfo sd = fromMessage((MimeMessage) messages[i], messageUids[i]);
            mailInfos.add(sd);
            try {
                sd.readSummary();
            } catch (MessagingException | IOException e) {
                sd.setEmpty();
                Log.e(TAG, "readSummary: " + e);
            }
            try {
                sd.readDetail(null, true);
            } catch (MessagingException | IOException e) {
                Log.e(TAG, "readDetail: " + e);
            }
        }
        return mailInfos.toArray(new MailInfo[0]);
    }

    public static MailInfo fromMessage(MimeMessage id, long uuid) {
        return new MailInfo(id, uuid);
    }

    private void findInlineResource() {
        inline.clear();
        findInlineResource(mimeMessage);
    }

    /**
     * In brief mode the plain part is preferred, cut at 200 bytes. If there is none, the HTML part
     * is cut at 1024 bytes and reduced to the text of its body. In full mode the HTML goes through
     * getNewContent, and plain text is stored too. If the HTML is empty but plain text exists, the
     * plain text is wrapped as HTML. content is left unchanged when no plain part exists.
     */
    private void getMailContent(MimeMessage part, boolean brief) throws MessagingException, IOException {
        if (part == null) return;
        if (brief) {
            MimePart plain = MimeMessageCache.findPart(part, "text/plain");
            if (plain != null) {
                this.content = getTextPartContent(plain, 200);
            } else {
                MimePart html = MimeMessageCache.findPart(part, "text/html");
                if (html != null) {
                    this.content = HtmlUtils.extractText(getTextPartContent(html, 1024), "body");
                }
            }

        } else {
            MimePart h = MimeMessageCache.findPart(part, "text/html");
            htmlContent = h != null ? getNewContent(getTextPartContent(h, -1)) : "";
            MimePart p = MimeMessageCache.findPart(part, "text/plain");
            if (p != null) {
                content = getTextPartContent(p, -1);
                if (TextUtils.isEmpty(htmlContent) && !TextUtils.isEmpty(content)) {
                    htmlContent = HtmlUtils.wrapAsHtml(content);
                }
            }

        }
    }

    public boolean isBreviary() {
        return breviary;
    }

    private String getNewContent(String htmlContent) {
        try {

            // HTML longer than 200 * 1024 = 204,800 characters skips parsing and is returned as
            // is, with wideView forced to true.
            if (htmlContent.length() > 200 * 1024) {
                wideView = true;
                return htmlContent;
            } else {
                wideView = false;
            }

            boolean flag = false;
            Element htmlRoot = Jsoup.parse(htmlContent);

            ArrayList blockquoteElements = htmlRoot.getElementsByTag("blockquote");
            // Margins are zeroed only when there are more than three blockquotes. With four, flag
            // becomes true and the re-serialized document is returned; with three or fewer, the
            // original string is returned.
            if (blockquoteElements != null && blockquoteElements.size() > 3) {
                flag = true;
                for (Element element : (ArrayList<Element>) blockquoteElements) {
                    element.attr("style", "margin-top: 0px; margin-bottom: 0px; margin-left: 0px;" +
                            "margin-right:0px");
                }
            }
            // Any occurrence of the text "table" in the raw HTML, even inside other words or text,
            // turns wideView on.
            wideView = flag || htmlContent.contains("table");


            if (flag) {
                return htmlRoot.toString();
            }
        } catch (Exception e) {
        }
        // A parse failure is ignored and the unchanged input is returned; by then wideView has
        // already been set to false.
        return htmlContent;
    }

    /**
     * Returns the plain part when its text is non-empty, otherwise the body text of the HTML part,
     * otherwise "". Neither part is truncated.
     */
    public static String getTextContent(MimeMessage msg) throws MessagingException, IOException {


        MimePart plain = MimeMessageCache.findPart(msg, "text/plain");
        if (plain != null) {
            String text = getTextPartContent(plain, -1);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }

        MimePart html = MimeMessageCache.findPart(msg, "text/html");
        if (html != null) {

            return HtmlUtils.extractText(getTextPartContent(html, -1), "body");
        }

        return "";
    }

    /**
     * @param limit Limited size; zero or less means unlimited.
     */
    public static String getTextPartContent(Part part, int limit) throws MessagingException, IOException {

        String charset;
        ContentType type = new ContentType(part.getContentType());
        charset = type.getParameter("charset");

        String vsscontent;

        // Truncation applies only when limit is positive and smaller than the part's size.
        // Otherwise, including a part that reports a negative size, the whole content is read
        // below.
        if (limit > 0 && limit < part.getSize()) {
            try (InputStream is = part.getInputStream()) {
            byte buf[] = new byte[limit];
            // A single read may return fewer than limit bytes; only what it returns is decoded.
            int len = is.read(buf);
            int tryCount = 3;
            // a cut-off multi-byte character may fail to decode, so drop trailing bytes and retry
            while (len > 0 && tryCount > 0) {
                try {
                    if (charset != null) {
                        return new String(buf, 0, len, charset);
                    }

                    return Utf8Utils.decodeWithCharset(buf, 0, len, false);
                } catch (Exception e) {
                    tryCount--;
                    // Up to three attempts are made, each one byte shorter. For example, 200 bytes
                    // read gives tries at 200, 199 and 198. If all three fail, the stream is
                    // closed and the code falls through to read the full content.
                    len--;
                }
            }
            }
        }

        vsscontent = (String) part.getContent();
        // When no charset was declared and the decoded text contains only Latin-1 characters, its
        // ISO-8859-1 bytes are decoded again by Utf8Utils.decodeBytes. If that fails, the first
        // result is kept.
        if (!TextUtils.isEmpty(vsscontent) && charset == null) {
            if (Utf8Utils.isLatin1String(vsscontent)) {

                try {
                    vsscontent = Utf8Utils.decodeBytes(vsscontent.getBytes("8859_1"));
                } catch (Exception e) {
                }
            }
        }
        return vsscontent;
    }

    public void getTo(final MimeMessage msg) throws MessagingException {


        // Clears first so that repeated full reads replace the recipients instead of adding to
        // them.
        to.clear();
        to.addAll(parse(msg, Message.RecipientType.TO));

    }

    public void getCc(final MimeMessage msg) throws MessagingException {

        cc.clear();
        cc.addAll(parse(msg, Message.RecipientType.CC));


    }

    /**
     * If reading the recipients throws, the raw header is logged and an immutable empty list is
     * returned. A null or empty address array gives a new empty ArrayList.
     */
    public static List<EmailContactBean> parse(final Message msg,
                                               final Message.RecipientType type) throws javax.mail.MessagingException {
        InternetAddress[] addresses;
        try {
            addresses = (InternetAddress[]) msg.getRecipients(type);
        } catch (Exception e) {
            String tag = type.toString();
            Log.e(TAG, "get: " + tag + ", " + Arrays.toString(msg.getHeader(tag)) + ", " + e);
            return Collections.emptyList();
        }
        List<EmailContactBean> contacts = new ArrayList<>();
        if (addresses != null && addresses.length > 0) {
            for (InternetAddress a : addresses) {
                contacts.add(MailSessionFactory.toContact(a, false));
            }
        }
        return contacts;
    }

    public static EmailContactBean getFrom(MimeMessage msg) throws MessagingException {

        // Only the first sender address is used. A message without one throws, which makes
        // readSummary fail and fromMessage mark the entry empty.
        InternetAddress[] addresses = (InternetAddress[]) MimeMessageCache.getSender(msg);
        if (addresses == null || addresses.length == 0) {
            throw new MessagingException("no Email Address");
        }
        return MailSessionFactory.toContact(addresses[0], true);
    }

    /**
     * Returns a three-way answer: null means unknown and makes readSummary walk the MIME tree.
     * Non-IMAP messages are always unknown. If the IMAP check throws, the first X-Has-Attach value
     * decides: "yes" is tested before "no", and any other value stays unknown.
     */
    public Boolean fastAttachExits(Message msg) throws MessagingException {
        if (msg instanceof IMAPMessage) {
            try {
                return MessageUtils.hasAttachment((IMAPMessage) msg);
            } catch (Exception e) {

                String[] as = msg.getHeader("X-Has-Attach");
                if (as != null) {
                    String hasAs = as[0].toLowerCase();
                    if (hasAs.contains("yes")) return true;
                    if (hasAs.contains("no")) return false;
                }
            }
        }
        return null;
    }

    /**
     * With flag true this only detects an attachment, stops at the first one and leaves fileList
     * alone. With flag false it walks the whole tree and appends an EmailFile for each named
     * attachment. An attachment whose name is empty counts as absent. Leaves that are not
     * attachments return false.
     */
    private boolean saveAttachment(MimePart part, boolean flag) throws MessagingException, IOException {
        if (part.isMimeType("multipart/*")) {
            boolean find = false;
            Multipart mp = (Multipart) part.getContent();
            int count = mp.getCount();
            for (int i = 0; i < count; ++i) {
                if (saveAttachment((MimePart) mp.getBodyPart(i), flag)) {
                    if (flag) {
                        return true;
                    } else {
                        find = true;
                    }
                }
            }

            return find;

        } else if (MimeMessageCache.isAttachment(part)) {

            String fileName = MimeMessageCache.getAttachmentName(part, true);

            if (TextUtils.isEmpty(fileName)) return false;

            if (!flag) {

                // Non-IMAP parts get "" as their section id, unlike the null that
                // findInlineResource uses.
                String sectionId = part instanceof IMAPBodyPart ? com.sun.mail.imap.MessageUtils.getSectionId((IMAPBodyPart) part) : "";

                long size = MessageUtils.getDecodedSize(part);

                fileList.add(new EmailFile(fileName, sectionId, size, part));

            }
            return true;
        } else {

            boolean isvss = false;
            if (part.isMimeType("message/rfc822")) {

                // 过大的内嵌邮件不解析，直接视为含附件
                if (!(mimeMessage instanceof MimeMessageCache) && part.getSize() > LIMITED_SIZE) {
                    return true;
                }

                MimePart multipart = (MimePart) part.getContent();
                // An embedded message is searched only when its own content is multipart; a
                // single-part embedded message reports no attachment.
                if (multipart.isMimeType("multipart/*")) {
                    isvss = saveAttachment(multipart, flag);
                }

                return isvss;
            }
            return isvss;
        }

    }

    private void saveAttachment() throws MessagingException, IOException {

        // Clearing first keeps repeated full reads from listing the same attachments twice.
        fileList.clear();
        saveAttachment(mimeMessage, false);

    }

    /**
     * Must read exactly the values writeObject writes, in the same order and of the same types. A
     * field added to one method needs the same position in the other. mimeMessage, htmlContent,
     * messageNum, wideView and all lists are not restored.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        breviary = in.readBoolean();

        from = (EmailContactBean) in.readObject();

        subject = (String) in.readObject();

        messageId = (String) in.readObject();

        date = in.readLong();

        isAttachFile = in.readBoolean();
        isRead = in.readBoolean();
        messageUid = in.readLong();

        fileList = new ArrayList<>();
        to = new ArrayList<>();
        cc = new ArrayList<>();
        inline = new ArrayList<>();


        content = (String) in.readObject();

        // A restored object without a sender is rejected, which keeps getFrom() non-null on
        // deserialized instances.
        if (from == null) {
            throw new IOException("from == null");
        }
    }

    /**
     * Writes only the summary fields and content. The whole MimePart tree and its fetched lists
     * are left out of the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {


        out.writeBoolean(breviary);
        out.writeObject(from);
        out.writeObject(subject);
        out.writeObject(messageId);
        out.writeLong(date);
        out.writeBoolean(isAttachFile);
        out.writeBoolean(isRead);
        out.writeLong(messageUid);

        out.writeObject(content);

    }

    /**
     * Runs when a stream holds no data for this class. The lists are set to immutable empty lists
     * and deserialization is then aborted.
     */
    private void readObjectNoData() throws ObjectStreamException {
        fileList = Collections.emptyList();
        to = Collections.emptyList();
        cc = Collections.emptyList();
        inline = Collections.emptyList();
        throw new ObjectStreamException("from == null") {
        };
    }

    public void readDetail(MimeMessage msg, boolean brief)
            throws MessagingException, IOException {
        if (DEBUG)
            Log.d(TAG, "begin readDetail: " + messageUid + "," + msg);

        // A null msg keeps the message already held, so callers can re-read without passing it
        // again.
        if (msg != null) mimeMessage = msg;

        getMailContent(mimeMessage, brief);
        // getMailContent runs first, so an exception there skips recipients, attachments and
        // inline parts. A brief read touches only content.
        if (!brief) {
            getTo(mimeMessage);
            getCc(mimeMessage);
            saveAttachment();
            findInlineResource();
        }
        if (DEBUG) {
            Log.d(TAG, "end readDetail: " + messageUid + "," + msg);
        }
    }

    /**
     * isEmpty() relies on this null messageId as the marker for a message whose summary could not
     * be read.
     */
    private void setEmpty() {
        messageId = null;
    }

    public boolean isEmpty() {
        return messageId == null;
    }

    // header + flag
    public void readSummary() throws MessagingException, IOException {


        if (DEBUG)
            Log.d(TAG, "begin readSummary: " + messageUid + "," + mimeMessage);

        try {

            // The size is fetched only for the debug log; any failure here is ignored.
            int mailSize = mimeMessage.getSize();
            if (DEBUG) {
                Log.d(TAG, "mail Size: " + mailSize);
            }
        } catch (Exception e) {


        }
        isRead = mimeMessage.getFlags().contains(Flags.Flag.SEEN);
        from = getFrom(mimeMessage);
        messageNum = mimeMessage.getMessageNumber();

        Date mDate = MimeMessageCache.resolveReceivedDate(mimeMessage);
        // A message with no resolvable received date gets the current time.
        Date date = mDate != null ? mDate : new Date();
        this.date = date.getTime();
        subject = MimeMessageCache.getSubjectText(mimeMessage, null);

        Boolean hasAttach = fastAttachExits(mimeMessage);
        // The header-based answer is used when available. Otherwise the MIME tree is walked in
        // detection-only mode, which may fetch the body structure but does not fill fileList.
        isAttachFile = hasAttach != null ? hasAttach : saveAttachment(mimeMessage, true);

        if (DEBUG) {
            Log.d(TAG, "end readSummary: " + messageUid);
        }

    }

    public void updateMessage(final MimeMessage newImapMessage) throws MessagingException {

        // Only the message reference, its number and the seen flag are refreshed; subject, sender,
        // body and lists keep their earlier values.
        mimeMessage = newImapMessage;
        messageNum = mimeMessage.getMessageNumber();
        isRead = newImapMessage.getFlags().contains(Flags.Flag.SEEN);

    }

    public List<EmailContactBean> getCc() {
        return cc;
    }

    public void setCc(List<EmailContactBean> cc) {
        this.cc = cc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * The getters for the lists return the live lists, so callers share them with later reads that
     * clear and refill them.
     */
    public List<EmailFile> getFileList() {
        return fileList;
    }

    public EmailContactBean getFrom() {
        return from;
    }

    public void setFrom(EmailContactBean from) {
        this.from = from;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isWideView() {
        return wideView;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public List<InLineRescoure> getInline() {
        return inline;
    }

    public String getMessageId() {
        return messageId;
    }


    public int getMessageNum() {
        return messageNum;
    }

    public long getMessageUid() {
        return messageUid;
    }

    public MimeMessage getMimeMessage() {
        return mimeMessage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<EmailContactBean> getTo() {
        return to;
    }

    public void setTo(List<EmailContactBean> to) {
        this.to = to;
    }

    public boolean isAttachFile() {
        return isAttachFile;
    }

    public void setAttachFile(boolean attachFile) {
        isAttachFile = attachFile;
    }

    /**
     * Each call catches its own errors, so a failing part is logged and skipped while its siblings
     * are still visited. An embedded message is descended into only when it has no attachment
     * name. A leaf with a non-empty Content-ID becomes an InLineRescoure, with a null section id
     * for non-IMAP parts.
     */
    private void findInlineResource(MimePart part) {
        try {
            if (part.isMimeType("multipart/*")) {
                Multipart multipart = (Multipart) part.getContent();
                for (int i = 0; i < multipart.getCount(); i++) {
                    findInlineResource((MimePart) multipart.getBodyPart(i));

                }
            } else if (part.isMimeType("message/rfc822")) {
                if (MimeMessageCache.getAttachmentName(part, false) == null) {
                    findInlineResource((MimePart) part.getContent());
                }
            } else {
                String rid = part.getContentID();
                if (!TextUtils.isEmpty(rid)) {
                    String sectionId = part instanceof IMAPBodyPart ? com.sun.mail.imap.MessageUtils.getSectionId((IMAPBodyPart) part) : null;
                    inline.add(new InLineRescoure(rid, part, sectionId));
                }
            }
        } catch (MessagingException | IOException e) {
            Log.e(TAG, "inline: " + e);
        }
    }

}
