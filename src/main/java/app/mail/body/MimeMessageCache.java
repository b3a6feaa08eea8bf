/*
 * Stores messages as raw files named <uid>raw.eml and reads them back as MimeMessage objects that
 * resolve received dates and address headers leniently. saveRaw writes a file and load parses it
 * into an instance carrying uid and message number. The received date lives in an X-Received-Date
 * header: getReceivedDate tries it, the Date header and the Received headers through
 * resolveReceivedDate and parseReceivedDate, and otherwise stamps the current time. The static
 * part and name helpers also serve MailComposer, and every use of the shared mailDateFormat is
 * synchronized on it.
 */
package app.mail.body;

import android.text.TextUtils;

import com.sun.mail.imap.IMAPMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.EnvelopeException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MailDateFormat;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimePart;
import javax.mail.internet.MimeUtility;

import app.util.Utf8Utils;

public class MimeMessageCache extends MimeMessage {

	public long uid;

	public MimeMessageCache(Session session, InputStream stream) throws MessagingException {
		super(session, stream);
	}

	/**
	 * Null when the file is missing, unreadable or unparsable; a null session becomes one with
	 * empty properties. The constructor reads the whole stream, so closing it afterwards leaves
	 * the message usable.
	 */
	public static MimeMessageCache load(Session session, String basePath, long uid, int msgnum) {
		File file = new File(basePath, uid + "raw.eml");
		if (file.exists() && file.canRead()) {
			if (session == null) {
				session = Session.getInstance(new Properties());
			}
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				MimeMessageCache miniCache = new MimeMessageCache(session, in);
				miniCache.setMessageNumber(msgnum);
				miniCache.setUid(uid);
				return miniCache;
			} catch (FileNotFoundException e) {
			} catch (MessagingException e) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * DateFormat is not thread-safe, hence the locking around this shared instance.
	 */
	public static final MailDateFormat mailDateFormat = new MailDateFormat();

	/**
	 * A cache's X-Received-Date header is tried first; then a non-cache's own getReceivedDate(),
	 * then the Date header. An empty value or a parse failure gives null.
	 */
	public static Date parseReceivedDate(MimeMessage msg) {
		String receivedTime = null;
		try {
			if (msg instanceof MimeMessageCache) {
				receivedTime = msg.getHeader("X-Received-Date", null);
			}
		} catch (MessagingException e) {
		}
		if (TextUtils.isEmpty(receivedTime)) {
			try {
				// a cache's own getReceivedDate() resolves through this method
				if (!(msg instanceof MimeMessageCache)) {
					Date date = msg.getReceivedDate();
					if (date != null) {
						return date;
					}
				}
				receivedTime = msg.getHeader("Date", null);
			} catch (MessagingException e) {
			}
		}
		if (TextUtils.isEmpty(receivedTime)) {
            return null;
        }
        try {
        	synchronized (mailDateFormat) {
        		return mailDateFormat.parse(receivedTime);
        	}
		} catch (ParseException e1) {
		}
        return null;
	}

	/**
	 * The Received headers are joined and split on ';', so each date part is tried on its own and
	 * the first that parses wins. Caches return null before getReceivedDate(), which would recurse
	 * into this method.
	 */
	public static Date resolveReceivedDate(MimeMessage msg) {
		Date date = parseReceivedDate(msg);
		if (date != null) {
			return date;
		}
		String received = null;
		try {
			received = msg.getHeader("Received", ";");
		} catch (MessagingException e1) {
		}
		if (received != null) {
			synchronized (mailDateFormat) {
				String[] arrStr = received.split(";");
				for (String string : arrStr) {
					try {
						return mailDateFormat.parse(string);
					} catch (ParseException e) {
					}
				}
			}
		}
		if (msg instanceof MimeMessageCache) {
			return null;
		}
		try {
			return msg.getReceivedDate();
		} catch (MessagingException e) {
		}
		return null;
	}

	/**
	 * The stamped header makes later calls return the same time rather than a new one.
	 */
	@Override
	public Date getReceivedDate() throws MessagingException {
		Date date = resolveReceivedDate(this);
		if (date != null) {
			return date;
		}
		synchronized (mailDateFormat) {
			Date now = new Date();
			setHeader("X-Received-Date", mailDateFormat.format(now));
			return now;
		}
	}

	/**
	 * To and CC come from the raw headers through parseAddresses, with its ';' retry; an empty
	 * header or any other type, such as BCC, uses MimeMessage's own parsing.
	 */
	@Override
	public Address[] getRecipients(Message.RecipientType type) throws MessagingException {
		if (type == Message.RecipientType.CC) {
			Address[] addresses = parseAddresses(this, "Cc");
			if (addresses != null) {
				return addresses;
			}
		} else if (type == Message.RecipientType.TO) {
			Address[] addresses = parseAddresses(this, "To");
			if (addresses != null) {
				return addresses;
			}
		}
		return super.getRecipients(type);
	}

	/**
	 * For an IMAP source the resolved date is stored as X-Received-Date, so it survives saveRaw
	 * and load.
	 */
	public MimeMessageCache(MimeMessage copy, long uid, int msgnum) throws MessagingException{
		super(copy);
		this.uid = uid;
		this.msgnum = msgnum;
		if (copy instanceof IMAPMessage) {
			Date receivedDate = resolveReceivedDate(copy);
			if (receivedDate != null) {
				setReceivedDate(receivedDate);
			}
		}
	}

	/**
	 * A raw subject without "=?" made of Latin-1 characters is turned back into ISO-8859-1 bytes
	 * for Utf8Utils; otherwise, or if that throws, the unfolded value is RFC 2047 decoded. Without
	 * a raw value getSubject() is used, and def only when it throws.
	 */
	public static String getSubjectText(MimeMessage msg, String def) {
		String subject = null;

		try {
			if (msg instanceof IMAPMessage) {
				subject = com.sun.mail.imap.MessageUtils.getRawSubject((IMAPMessage) msg);
			}
			if (subject == null) {
				subject = msg.getHeader("Subject", null);
			}
		} catch (MessagingException e1) {
		}
		if (subject != null) {
			if (!subject.contains("=?") && Utf8Utils.isLatin1String(subject)) {
				try {
					return Utf8Utils.decodeBytesChecked(subject.getBytes("8859_1"), true);
				} catch (Exception e) {
				}
			}
			try {
				return MimeUtility.decodeText(MimeUtility.unfold(subject));
			} catch (UnsupportedEncodingException e) {
				return subject;
			}
		}
		try {
			return msg.getSubject();
		} catch (MessagingException e) {
			return def;
		}
	}

	/**
	 * With noOverwrite an existing file is kept and false returned; on any failure the partial
	 * file is deleted.
	 */
	public static boolean saveRaw(MimeMessage msg, String basePath, long uid, boolean noOverwrite) {
		File file = new File(basePath, uid + "raw.eml");
		if (file.exists() && noOverwrite) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			msg.writeTo(out);
			out.close();
			out = null;
			return true;
		} catch (Exception e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
				}
			}
			file.delete();
			return false;
		}
	}


	// falls back to the raw Message-ID header, then to the given id
	public static String getMessageId(MimeMessage msg, String cacheMessageId) {
		try {
			String messageID = msg.getMessageID();
			if (!TextUtils.isEmpty(messageID)) {
				return messageID;
			}
		} catch (MessagingException e) {
		}
		try {
			String messageID = msg.getHeader("Message-ID", null);
			if (!TextUtils.isEmpty(messageID)) {
				return messageID;
			}
		} catch (MessagingException e) {
		}
		return cacheMessageId;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setReceivedDate(Date date) {
		synchronized (mailDateFormat) {
			try {
				setHeader("X-Received-Date", mailDateFormat.format(date));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Depth-first, and part itself may match. Embedded messages are searched unless isAttachment
	 * marks them, and errors opening one count as no match.
	 */
	public static MimePart findPart(MimePart part, String mimeType) throws MessagingException, IOException {
		if (part.isMimeType(mimeType)) {
			return part;
		}
		if (part.isMimeType("multipart/*")) {
			Multipart multipart = (Multipart) part.getContent();
			int count = multipart.getCount();
			for (int i = 0; i < count; i++) {
				MimePart subPart = (MimePart) multipart.getBodyPart(i);
				MimePart matchedPart = findPart(subPart, mimeType);
				if (matchedPart != null) {
					return matchedPart;
				}
			}
			return null;
		} else if (part.isMimeType("message/rfc822") && !isAttachment(part)) {
			try {
				return findPart((MimePart) part.getContent(), mimeType);
			} catch (IOException e) {

			} catch (MessagingException e) {

			}
			return null;
		}
		return null;
	}

	/**
	 * Falls back to the raw From header when getFrom() returns null or throws EnvelopeException.
	 */
	public static Address[] getSender(MimeMessage msg) throws MessagingException {
		try {
			Address[] addrs = msg.getFrom();
			if (addrs != null) {
				return addrs;
			}
		} catch (EnvelopeException e) {
			e.printStackTrace();
		}
		return parseAddresses(msg, "From");
	}

	/**
	 * Attachment disposition always counts; inline parts without Content-ID count when named; a
	 * missing or other disposition never does.
	 */
	public static boolean isAttachment(MimePart part) throws MessagingException {
		String disp = part.getDisposition();
		if (Part.ATTACHMENT.equalsIgnoreCase(disp)) {
			return true;
		}
		if (Part.INLINE.equalsIgnoreCase(disp)) {
			if (TextUtils.isEmpty(part.getContentID())) {
				return getAttachmentName(part, false) != null;
			}
			// named inline parts with a content id count as attachments unless they are images
			if (!part.isMimeType("image/*") && getAttachmentName(part, false) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Decoding is skipped when not asked for or when the name is empty; an unsupported charset
	 * leaves it undecoded.
	 */
	public static String getAttachmentName(Part part, boolean decode) throws MessagingException {
		String fileName = part.getFileName();
		if (fileName == null) {
			fileName = part.getDescription();
		}
		if (!decode || TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		try {
			return MimeUtility.decodeText(fileName);
		} catch (UnsupportedEncodingException e) {
			return fileName;
		}
	}

	/**
	 * All header values are joined with ',' and parsed non-strictly; on failure ';' is replaced by
	 * ',' for one more try, whose failure is thrown. An empty header gives null.
	 */
	public static Address[] parseAddresses(MimeMessage msg, String name) throws MessagingException {
		String value = msg.getHeader(name, ",");
		if (!TextUtils.isEmpty(value)) {
			try {
				return InternetAddress.parse(value, false);
			} catch (AddressException e) {
				// retry with ';' used as separator
				return InternetAddress.parse(value.replace(';', ','), false);
			}
		}
		return null;
	}
}
