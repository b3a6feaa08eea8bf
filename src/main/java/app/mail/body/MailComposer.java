/*
 * Builds an outgoing MIME message from values given through chained setters and sends it over
 * SMTP, optionally quoting an earlier message. When setMessage supplied one, send() rebuilds it
 * first: copyMessage and processMultipart walk its parts, processPart gathers inline Content-Id
 * parts into relatedParts and loads streams for listed attachments lacking a local file, and its
 * bodies end up in the text and html fields. send() then nests alternative, related and mixed
 * multiparts as needed, with addContentParts writing both bodies and addAttachments the files.
 * Errors reach the SendCallback, which must be set before send().
 */
package app.mail.body;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64DataException;

import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.email.bean.EmailFile;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.sun.mail.imap.IMAPMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import app.mail.MailSessionFactory;
import app.mail.MailSettingStore;
import app.util2.HtmlUtils;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import org.jsoup.Jsoup;

public class MailComposer {
    public enum ComposeType {
        write, edit, reply, replyAll, forword
    }

    /**
     * Gets a TransportEvent with a null exception for undelivered mail, or a null event with the
     * exception when building or sending throws.
     */
    public interface SendCallback {
        public void onError(TransportEvent transportEvent, Exception e);
    }

    /**
     * One shared instance from a lazily loaded holder; its public fields keep their values between
     * composes until a setter or send() replaces them.
     */
    public static MailComposer getInstance() {
        return SingletonHolder.get();
    }

    private static class SingletonHolder {
        public static final MailComposer INSTANCE = new MailComposer();

        public static MailComposer get() {
            return INSTANCE;
        }
    }

    public String content;
    public String subject;
    public SendCallback callback;
    public Address[] toRecipients, ccRecipients, bccRecipients;
    /**
     * Inline Content-Id parts of the quoted message; a non-empty list turns the body into a
     * related multipart.
     */
    public List<BodyPart> relatedParts;
    /**
     * After send() this is the rebuilt copy of the quoted message, whose headers addContentParts
     * reads for the quote block.
     */
    public MimeMessage message;
    public String html, text;

    /**
     * Filled from attachmentFiles only while copyMessage runs; a repeated name keeps the later
     * entry.
     */
    public HashMap<String, EmailFile> attachmentsByName = new HashMap<String, EmailFile>();
    public List<EmailFile> attachmentFiles;


    public String contentTemplate = "<div style=\"padding:3.0pt 3.0pt 3.0pt 3.0pt\">\n" + "   <span style='color:black'>%s</span>\n" + "   <div><br></div>\n" + "   <hr style=\"width: 210px; height: 1px;\" color=\"#b5c4df\" size=\"1\" align=\"left\">\n" + "   <span style='color:black'>发自示例应用</span>\n" + "   <div><br></div>\n" + "</div>";// content is plain text
    /**
     * Slots in order: sender, sent time, recipient line, CC line, subject; the two line slots take
     * the formatted line templates or empty strings.
     */
    public String quoteHeaderTemplate = "<div style=\"border:none;border-top:solid #B5C4DF 1.0pt;padding:3.0pt 0cm 0cm 0cm\">\n" + "    <div style=\"PADDING-RIGHT: 8px; PADDING-LEFT: 8px; FONT-SIZE: 12px;FONT-FAMILY:tahoma;COLOR:#000000; BACKGROUND: #efefef; PADDING-BOTTOM: 8px; PADDING-TOP: 8px\">\n" + "        <div><b>发件人：</b> %s\n" + "        </div>\n" + "        <div><b>发送时间：</b> %s</div>\n" + "%s" + "%s        <div><b>主题：</b> %s</div>\n" + "    </div>\n" + "</div>";
    public String recipientLineTemplate = "<div><b>收件人：</b> %s</div>";
    public String ccLineTemplate = "<div><b>抄送：</b> %s</div>\n";
    public String addressLinkTemplate = "<a href=\"mailto:%s\" target=\"_blank\">%s</a>";

    public MailComposer() {
    }

    public MailComposer setContent(String content) {
        this.content = content;
        return this;
    }

    public MailComposer setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    /**
     * A contact that fails to convert is only dropped from its array, but if a whole conversion
     * throws, for example on a null list, all three arrays become null.
     */
    public MailComposer setRecipients(List<EmailContactBean> toRecipients, List<EmailContactBean> ccRecipients, List<EmailContactBean> bccRecipients) {
        try {
            this.toRecipients = toAddresses(toRecipients);
            this.ccRecipients = toAddresses(ccRecipients);
            this.bccRecipients = toAddresses(bccRecipients);
        } catch (Exception e) {
            e.printStackTrace();
            this.toRecipients = this.ccRecipients = this.bccRecipients = null;
        }
        return this;
    }

    /**
     * Removes null entries from the caller's list itself, working from the end so each removal
     * leaves unvisited indexes in place; a null list throws NullPointerException.
     */
    public MailComposer setAttachments(List<EmailFile> attachments) {
        this.attachmentFiles = attachments;
        for (int i = attachmentFiles.size() - 1; i >= 0; i--) {
            // drop null entries
            if (attachmentFiles.get(i) == null) {
                attachmentFiles.remove(i);
            }
        }

        return this;
    }


    public MailComposer setCallback(SendCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only null, MimeMessageCache or IMAPMessage pass, the types send() can rebuild; others throw
     * IllegalArgumentException.
     */
    public void setMessage(MimeMessage message) {
        if (message != null && !(message instanceof MimeMessageCache) && !(message instanceof IMAPMessage)) {
            throw new IllegalArgumentException("only support MimeMessageCache");
        }
        this.message = message;
    }

    /**
     * Uses the name as personal part only when it is non-empty; a contact that throws, including a
     * null element, is logged and skipped, so three contacts with one bad entry give two
     * addresses.
     */
    public static Address[] toAddresses(List<EmailContactBean> contacts) {
        List<InternetAddress> addresses = new ArrayList<InternetAddress>();
        for (EmailContactBean contact : contacts) {
            try {
                if (TextUtils.isEmpty(contact.getName())) {
                    addresses.add(new InternetAddress(contact.getEmail()));
                } else {
                    addresses.add(new InternetAddress(contact.getEmail(), contact.getName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addresses.toArray(new Address[0]);
    }

    private class TransportForwarder implements TransportListener {
        @Override
        public void messageDelivered(TransportEvent event) {
        }

        @Override
        public void messageNotDelivered(TransportEvent event) {
            callback.onError(event, null);
        }

        @Override
        public void messagePartiallyDelivered(TransportEvent event) {
        }

    }

    public MimeMessage getMessage() {
        return message;
    }

    /**
     * Runs the SMTP exchange in the calling thread; any exception is logged and passed to
     * callback.onError with a null event.
     */
    public void send(Context ctx, ComposeType type) {
        try {
            html = "";
            relatedParts = new ArrayList<BodyPart>();
            Session session = MailSessionFactory.createSession(MailSettingStore.getSetting(ctx), MailSetting.Method.POST);
            session.setDebug(false);
            text = "";
            html = "";
            if (message instanceof MimeMessageCache || message instanceof IMAPMessage) {
                // rebuild the referenced message and pick up the attachments it still carries
                MimeMessage origin = message;
                MimeMessage copy = new MimeMessage(session);
                // Filled before copyMessage because findAttachment looks names up here;
                // attachmentFiles must therefore be non-null whenever a quoted message is set.
                attachmentsByName.clear();
                for (EmailFile attachment : attachmentFiles) {
                    attachmentsByName.put(attachment.getName(), attachment);
                }
                copyMessage(origin, copy);
                attachmentsByName.clear();
                // A missing Content-Type or From header throws here and fails the send through
                // onError.
                copy.setHeader("Content-Type", origin.getHeader("Content-Type")[0]);
                copy.setFrom(origin.getFrom()[0]);
                copy.setRecipients(Message.RecipientType.TO, origin.getRecipients(Message.RecipientType.TO));
                copy.setRecipients(Message.RecipientType.CC, origin.getRecipients(Message.RecipientType.CC));
                copy.setSentDate(origin.getSentDate());
                copy.setSubject(origin.getSubject());
                // The field now holds the copy read by addContentParts; the outgoing message below
                // is a separate local variable.
                message = copy;
            }
            // 发件人
            // 收件人
            // BCC
            MimeMessage message = new MimeMessage(session);
            message.setSubject(subject);
            message.setFrom(new InternetAddress(MailSettingStore.getSetting(ctx).getC_mail_address()));
            message.addRecipients(Message.RecipientType.TO, toRecipients);
            message.addRecipients(Message.RecipientType.CC, ccRecipients);
            message.addRecipients(Message.RecipientType.BCC, bccRecipients);
            message.setSentDate(new Date());
            // Layout: alternative(text, HTML), or related(alternative, inline parts) when inline
            // parts exist; with attachments that body becomes the first child of a mixed
            // multipart, followed by one part per attachment.
            if (attachmentFiles == null || attachmentFiles.isEmpty()) {
                if (relatedParts != null && !relatedParts.isEmpty()) {
                    MimeMultipart multipart = new MimeMultipart("related");
                    MimeMultipart altPart = new MimeMultipart("alternative");
                    MimeBodyPart messageBody = new MimeBodyPart();

                    messageBody.setContent(altPart);
                    multipart.addBodyPart(messageBody);
                    addContentParts(altPart, type);
                    for (BodyPart part : relatedParts) {
                        multipart.addBodyPart(part);
                    }
                    message.setContent(multipart);
                } else {
                    MimeMultipart mp = new MimeMultipart("alternative");
                    addContentParts(mp, type);
                    message.setContent(mp);
                }
            } else {
                MimeMultipart multipart = new MimeMultipart("mixed");
                MimeBodyPart messageBody = new MimeBodyPart();
                MimeMultipart contentPart;

                if (relatedParts != null && !relatedParts.isEmpty()) {
                    contentPart = new MimeMultipart("related");
                    MimeMultipart altPart = new MimeMultipart("alternative");
                    MimeBodyPart altBody = new MimeBodyPart();
                    altBody.setContent(altPart);
                    contentPart.addBodyPart(altBody);
                    addContentParts(altPart, type);
                    for (BodyPart part : relatedParts) {
                        contentPart.addBodyPart(part);
                    }
                } else {
                    contentPart = new MimeMultipart("alternative");
                    addContentParts(contentPart, type);
                }
                messageBody.setContent(contentPart);
                multipart.addBodyPart(messageBody);
                // 添加附件
                addAttachments(multipart);
                // 把MiniMultipart对象放到message中
                message.setContent(multipart);
            }
            // 发送邮件
            message.saveChanges();
            // The transport is closed even when sendMessage throws; the exception then reaches the
            // outer catch.
            Transport transport = session.getTransport("smtp");
            transport.addTransportListener(new TransportForwarder());
            transport.connect();
            try {
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, e);
        }
    }

    /**
     * RFC 2047 encoding in GBK with JavaMail choosing B or Q; an all-ASCII name comes back
     * unchanged, and an unsupported charset returns the name as given.
     */
    public String encodeFileName(String name) {
        try {
            return MimeUtility.encodeText(name, "gbk", null);
        } catch (UnsupportedEncodingException e) {

        }
        return name;
    }

    /**
     * A local file is attached through a FileDataSource; otherwise the stream loaded by
     * processPart holds the part with its headers, so parsing it as a message restores its content
     * type. Entries with neither are skipped.
     */
    public final void addAttachments(MimeMultipart multipart) throws MessagingException {
        for (EmailFile emailFile : attachmentFiles) {// 添加附件
            if (emailFile.getFile() != null) {
                FileDataSource fds = new FileDataSource(emailFile.getFile());
                DataHandler dh2 = new DataHandler(fds);
                MimeBodyPart mbp = new MimeBodyPart(); // 新建一个存放附件的BodyPart
                mbp.setDataHandler(dh2); // 得到附件
                mbp.setFileName(encodeFileName(emailFile.getName())); // 得到文件名同样
                // 把附件添加到MiniMultipart
                multipart.addBodyPart(mbp);
            } else if (emailFile.getIn() != null) {
                MimeMessage origin = new MimeMessageCache(null, emailFile.getIn());
                MimeBodyPart mbp = new MimeBodyPart(); // 新建一个存放附件的BodyPart
                mbp.setDataHandler(origin.getDataHandler());
                mbp.setFileName(encodeFileName(emailFile.getName())); // 得到文件名同样
                multipart.addBodyPart(mbp);
            }
        }
    }

    /**
     * The plain part goes first and the HTML part last, the position an alternative multipart
     * treats as preferred. Quoted text follows the typed content after a CRLF.
     */
    public final void addContentParts(MimeMultipart mp, ComposeType type) throws MessagingException {
        MimeBodyPart textPart = new MimeBodyPart();
        textPart.setContent(TextUtils.isEmpty(text) ? content : content + "\r\n" + text, "text/plain;charset=utf-8");
        mp.addBodyPart(textPart);
        MimeBodyPart plainPart = new MimeBodyPart();
        // Reply types need message set and copied by send(); a quoted message without a sent date
        // throws. Inside this case content names the parsed Document, hence this.content below.
        switch (type) {
            case write:
            case edit:
                plainPart.setContent(String.format(contentTemplate, content), "text/html;charset=utf-8");
                break;
            case reply:
            case replyAll:
            case forword:
                Document content = Jsoup.parse(html);
                Element quoteArea = content.body();
                String recipientLine, ccLine;
                String recipients = formatAddresses(message.getRecipients(Message.RecipientType.TO));
                recipientLine = TextUtils.isEmpty(recipients) ? "" : String.format(recipientLineTemplate, recipients);
                recipients = formatAddresses(message.getRecipients(Message.RecipientType.CC));
                ccLine = TextUtils.isEmpty(recipients) ? "" : String.format(ccLineTemplate, recipients);
                // Each prepend inserts at the top of the body, so the result reads typed content,
                // then the quote header, then the original HTML.
                quoteArea.prepend(String.format(quoteHeaderTemplate, htmlEncode(((InternetAddress) message.getFrom()[0]).getAddress()), message.getSentDate().toString(), recipientLine, ccLine, htmlEncode(message.getSubject())));
                quoteArea.prepend(String.format(contentTemplate, this.content));
                plainPart.setContent(content.toString(), "text/html;charset=utf-8");
                break;
        }
        mp.addBodyPart(plainPart);
    }

    /**
     * Joins with "; " each escaped address, or a mailto link showing the display name when one
     * exists; null gives an empty string, and a non-InternetAddress element throws
     * ClassCastException.
     */
    public final String formatAddresses(Address[] addresses) {
        StringBuilder builder = new StringBuilder();
        if (addresses != null) {
            for (int j = 0; j < addresses.length; j++) {
                InternetAddress inetAdd = (InternetAddress) addresses[j];
                builder.append(TextUtils.isEmpty(inetAdd.getPersonal()) ? htmlEncode(inetAdd.getAddress()) : String.format(addressLinkTemplate, htmlEncode(inetAdd.getAddress()), htmlEncode(inetAdd.getPersonal())));
                if (j < addresses.length - 1) {
                    builder.append("; ");
                }
            }
        }
        return builder.toString();
    }

    private static String htmlEncode(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Holds the part's full written form, headers included, in memory below 1024 * 1024 bytes and
     * in a file from there up; an unknown size of -1 also stays in memory. A Base64DataException
     * is swallowed, leaving whatever was written; other failures return null.
     */
    public InputStream toStream(Part part) {
        try {
            int sz = part.getSize();
            WritableBody body = sz < (1024 * 1024) ? new MemoryBody(sz) : new FileBody();
            OutputStream out = body.getOutputStream();
            try {
                part.writeTo(out);
            } catch (Base64DataException e) {
                // 遇到invalid字符解码失败的邮件需要处理
            } finally {
                out.close();
            }

            return body.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The first text/plain and text/html parts found depth first fill text and html; when only one
     * exists the other is derived from it. Returns true if any listed attachment got its stream.
     */
    public final boolean copyMessage(MimeMessage source, MimeMessage target) throws Exception {
        boolean containsDev = processMultipart(source, target);

        Part textPart = MimeMessageCache.findPart(source, "text/plain");
        Part htmlPart = MimeMessageCache.findPart(source, "text/html");
        html = "";
        text = "";
        if (htmlPart != null) {
            html = (String) htmlPart.getContent();
        }
        if (textPart != null) {
            text = (String) textPart.getContent();
        }
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(html)) {
            text = HtmlUtils.extractText(html, "body");
        }
        if (TextUtils.isEmpty(html) && !TextUtils.isEmpty(text)) {
            html = HtmlUtils.wrapAsHtml(text);
        }
        return containsDev;
    }

    /**
     * Attachment-disposition parts only load streams for matching listed names and are never
     * copied; nested multiparts get a new body part and recurse; named parts without Content-Id
     * are handled like attachments, named parts with one go to both relatedParts and mp, and
     * unnamed parts are copied as is. Returns true only when a stream was loaded.
     */
    public final boolean processPart(BodyPart part, MimeMultipart mp) throws Exception {
        if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
            EmailFile emailFile = findAttachment(part.getFileName());
            if (emailFile != null) {
                emailFile.setIn(toStream(part));
                return true;
            }
            return false;
        } else if (part.isMimeType("multipart/*")) {
            MimeBodyPart newBodyPart = new MimeBodyPart();
            mp.addBodyPart(newBodyPart);
            return processMultipart(part, newBodyPart);
        }
        String name = MimeMessageCache.getAttachmentName(part, true);
        if (name != null) {
            String[] contentId = part.getHeader("Content-Id");
            if (contentId == null) {
                EmailFile emailFile = findAttachment(name);
                if (emailFile != null) {
                    emailFile.setIn(toStream(part));
                    return true;
                }
            } else {
                relatedParts.add(part);
                mp.addBodyPart(part);
            }
        } else {
            mp.addBodyPart(part);
        }

        return false;
    }

    /**
     * Copies the multipart's structure under the same content type, skipping text children that
     * addContentParts writes anew; children run last to first, so kept parts land in reverse
     * order. A named embedded message counts as an attachment; an unnamed one is recursed into
     * inside a new multipart. Other types return false and leave target untouched.
     */
    public final boolean processMultipart(Part source, Part target) throws Exception {
        if (source.isMimeType("multipart/*")) {
            boolean containsDev = false;
            Multipart mp = (Multipart) source.getContent();
            MimeMultipart newMP = new MimeMultipart();
            target.setContent(newMP, source.getContentType());
            for (int i = mp.getCount() - 1; i >= 0; i--) {
                BodyPart bodyPart = mp.getBodyPart(i);
                if (!bodyPart.isMimeType("text/*")) {// text bodies are rebuilt separately
                    // The non-short-circuit | keeps processPart running on every child after one
                    // returns true.
                    containsDev = processPart(bodyPart, newMP) | containsDev;
                }
            }
            return containsDev;
        } else if (source.isMimeType("message/rfc822")) {
            String attachmentName = MimeMessageCache.getAttachmentName(source, true);
            if (attachmentName != null) {
                EmailFile emailFile = findAttachment(attachmentName);
                if (emailFile != null) {
                    emailFile.setIn(toStream(source));
                    return true;
                }
                return false;
            } else {
                MimeMultipart newMP = new MimeMultipart();
                target.setContent(newMP);

                MimeBodyPart newBodyPart = new MimeBodyPart();
                newMP.addBodyPart(newBodyPart);
                return processMultipart((Part) (source.getContent()), newBodyPart);
            }
        }
        return false;
    }

    /**
     * Decodes RFC 2047 names before the lookup and returns only entries without a local file,
     * since those with one are attached from disk and need no stream from the quoted message.
     */
    public EmailFile findAttachment(String fileName) {
        try {
            fileName = MimeUtility.decodeText(fileName);
        } catch (UnsupportedEncodingException e) {

        }
        EmailFile emailFile = attachmentsByName.get(fileName);
        return emailFile != null && emailFile.getFile() == null ? emailFile : null;
    }
}
