/*
 * Holds a protocol-buffers lite message of four required fields, converting it to and from the
 * wire format. sequence, retryCount and msgId are unsigned 32-bit ints in fields 1 to 3, and a
 * SessionType enum is field 4. The nested Builder records values and presence bits, and
 * buildPartial copies them into a new message; the parsing constructor fills a message directly
 * from a CodedInputStream. Presence is tracked in bitField (0x1 sequence, 0x2 retryCount, 0x4
 * msgId, 0x8 sessionType), and sizing, writing and the has-checks all read these bits. Bytes the
 * parser does not recognise, including unmapped enum numbers, are kept and written back unchanged.
 */
package app.session.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class SessionPacket extends GeneratedMessageLite implements SessionPacketOrBuilder {
	public static final long serialVersionUID = 0L;
	public static Parser<SessionPacket> PARSER = new EventParser();
	/**
	 * Shared empty instance, compared by identity in mergeFrom. Its fields get defaults only from
	 * the static block below, which must stay after this declaration.
	 */
	public static final SessionPacket defaultInstance = new SessionPacket(true);
	public int bitField;
	public int retryCount;
	/**
	 * Cached result of isInitialized: -1 not yet checked, 0 false, 1 true.
	 */
	public byte memoizedIsInitialized = -1;
	/**
	 * Byte count cached by getSerializedSize, -1 until first computed; nothing here resets it.
	 */
	public int memoizedSerializedSize = -1;

	/**
	 * initFields sets this to SESSION_TYPE_SINGLE even when the field is absent; only bit 0x8
	 * tells whether it was actually present.
	 */
	public SessionType sessionType;
	public final ByteString unknownFields;
	public int sequence;
	public int msgId;

	static {
		defaultInstance.initFields();
	}

	/**
	 * The access argument is ignored; it only selects this overload, which delegates to the
	 * parsing constructor.
	 */
	public SessionPacket(CodedInputStream input,
						 ExtensionRegistryLite extensionRegistry,
						 SessionPacketAccess access)
			throws InvalidProtocolBufferException {
		this(input, extensionRegistry);
	}

	/**
	 * Used for the default instance; fields stay unset until initFields runs in the static block.
	 */
	public SessionPacket(boolean noInit) {
		unknownFields = ByteString.EMPTY;
	}

	public SessionPacket(GeneratedMessageLite.Builder builder) {
		super(builder);
		this.unknownFields = builder.getUnknownFields();
	}

	public SessionPacket(GeneratedMessageLite.Builder builder, SessionPacketAccess access) {
		this(builder);
	}

	public SessionPacket(CodedInputStream input,
						  ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		// Defaults are set first, so absent fields read as 0 and SESSION_TYPE_SINGLE.
		initFields();
		ByteString.Output unknownFieldsOutput = ByteString.newOutput();
		CodedOutputStream unknownFieldsCodedOutput =
				CodedOutputStream.newInstance(unknownFieldsOutput);
		try {
			boolean done = false;
			while (!done) {
				// A tag is the field number times eight plus the wire type: 8, 16, 24 and 32 are
				// fields 1 to 4 as varints, and 0 marks end of input. The default branch sits
				// before the known cases, but switch matching does not depend on order. A repeated
				// field overwrites the earlier value.
				int tag = input.readTag();
				switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, unknownFieldsCodedOutput,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						bitField |= 0x00000001;
						sequence = input.readUInt32();
						break;
					}
					case 16: {
						bitField |= 0x00000002;
						retryCount = input.readUInt32();
						break;
					}
					case 24: {
						bitField |= 0x00000004;
						msgId = input.readUInt32();
						break;
					}
					case 32: {
						int rawValue = input.readEnum();
						// valueOf returns null for a number with no constant. Such a value leaves
						// bit 0x8 unset, so isInitialized fails unless a known value also appears,
						// while writeTo still re-emits the raw tag and number.
						SessionType value = SessionType.valueOf(rawValue);
						if (value == null) {
							// Unrecognised enum values are kept as unknown fields.
							unknownFieldsCodedOutput.writeRawVarint32(tag);
							unknownFieldsCodedOutput.writeRawVarint32(rawValue);
						} else {
							bitField |= 0x00000008;
							sessionType = value;
						}
						break;
					}
				}
			}
		} catch (InvalidProtocolBufferException e) {
			// Errors carry this partly filled message so mergeFromStream can still merge it; plain
			// I/O errors are wrapped the same way.
			throw e.setUnfinishedMessage(this);
		} catch (IOException e) {
			throw new InvalidProtocolBufferException(
					e.getMessage()).setUnfinishedMessage(this);
		} finally {
			// Runs on success and failure alike, so unknownFields is always assigned and holds
			// whatever was read before any error.
			try {
				unknownFieldsCodedOutput.flush();
			} catch (IOException e) {
				// Should not happen
			} finally {
				unknownFields = unknownFieldsOutput.toByteString();
			}
			makeExtensionsImmutable();
		}
	}

	// Field setters used by the builder.
	public static int setSequence(SessionPacket self, int value) {
		self.sequence = value;
		return value;
	}

	public static int setRetryCount(SessionPacket self, int value) {
		self.retryCount = value;
		return value;
	}

	public static int setMsgId(SessionPacket self, int value) {
		self.msgId = value;
		return value;
	}

	public static int setBitField(SessionPacket self, int value) {
		self.bitField = value;
		return value;
	}

	public static SessionType setSessionType(SessionPacket self, SessionType value) {
		self.sessionType = value;
		return value;
	}

	public static ByteString unknownFieldsOf(SessionPacket self) {
		return self.unknownFields;
	}

	public static SessionPacket getDefaultInstance() {
		return defaultInstance;
	}

	public static SessionPacket.Builder newBuilder() {
		return Builder.newInstance();
	}

	/**
	 * Starts from a fresh builder and merges the prototype, so only its set fields and its unknown
	 * bytes carry over.
	 */
	public static SessionPacket.Builder newBuilder(SessionPacket prototype) {
		Builder builder = newBuilder();
		builder.mergeFrom(prototype);
		return builder;
	}

	/**
	 * Delegates to the shared PARSER.
	 */
	public static SessionPacket parseFrom(CodedInputStream input)
			throws IOException {
		return PARSER.parseFrom(input);
	}

	public boolean hasRetryCount() {
		return ((bitField & 0x00000002) == 0x00000002);
	}

	public boolean hasSessionType() {
		return ((bitField & 0x00000008) == 0x00000008);
	}

	public boolean hasSequence() {
		return ((bitField & 0x00000001) == 0x00000001);
	}

	public int getMsgId() {
		return msgId;
	}

	@Override
	public Parser<SessionPacket> getParserForType() {
		return PARSER;
	}

	@Override
	public int getSerializedSize() {
		// Example: sequence 1, retryCount 0 and msgId 200 each cost 1 tag byte, plus varints of 1,
		// 1 and 2 bytes, giving 7. The enum's tag and varint and any unknown bytes are added to
		// that.
		int size = memoizedSerializedSize;
		if (size != -1) return size;
		size = 0;
		if (((bitField & 0x00000001) == 0x00000001)) {
			size += CodedOutputStream
					.computeUInt32Size(1, sequence);
		}
		if (((bitField & 0x00000002) == 0x00000002)) {
			size += CodedOutputStream
					.computeUInt32Size(2, retryCount);
		}
		if (((bitField & 0x00000004) == 0x00000004)) {
			size += CodedOutputStream
					.computeUInt32Size(3, msgId);
		}
		if (((bitField & 0x00000008) == 0x00000008)) {
			// Reached only when bit 0x8 is set; the builder's setSessionType rejects null, so
			// built messages hold a value here.
			size += CodedOutputStream
					.computeEnumSize(4, sessionType.getNumber());
		}
		size += unknownFields.size();
		memoizedSerializedSize = size;
		return size;
	}

	public final void initFields() {
		sequence = 0;
		retryCount = 0;
		msgId = 0;
		sessionType = SessionType.SESSION_TYPE_SINGLE;
	}

	@Override
	public final boolean isInitialized() {
		// All four fields are required; the first missing one caches 0 and returns false.
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) return true;
		if (isInitialized == 0) return false;

		if (!hasSequence()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasRetryCount()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasMsgId()) {
			memoizedIsInitialized = 0;
			return false;
		}
		if (!hasSessionType()) {
			memoizedIsInitialized = 0;
			return false;
		}
		memoizedIsInitialized = 1;
		return true;
	}

	@Override
	public Object writeReplace()
			throws ObjectStreamException {
		return super.writeReplace();
	}

	@Override
	public void writeTo(CodedOutputStream output)
			throws IOException {
		// Called first so the size cache is filled before any bytes are written.
		getSerializedSize();
		if (((bitField & 0x00000001) == 0x00000001)) {
			output.writeUInt32(1, sequence);
		}
		if (((bitField & 0x00000002) == 0x00000002)) {
			output.writeUInt32(2, retryCount);
		}
		if (((bitField & 0x00000004) == 0x00000004)) {
			output.writeUInt32(3, msgId);
		}
		if (((bitField & 0x00000008) == 0x00000008)) {
			output.writeEnum(4, sessionType.getNumber());
		}
		// Unknown bytes, including preserved enum numbers, go last.
		output.writeRawBytes(unknownFields);
	}

	public SessionType getSessionType() {
		return sessionType;
	}

	public boolean hasMsgId() {
		return ((bitField & 0x00000004) == 0x00000004);
	}

	public int getSequence() {
		return sequence;
	}

	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public SessionPacket getDefaultInstanceForType() {
		return defaultInstance;
	}

	@Override
	public Builder newBuilderForType() {
		return newBuilder();
	}

	@Override
	public Builder toBuilder() {
		return newBuilder(this);
	}

	/**
	 * Mutable counterpart with its own presence bits; build enforces the four required fields,
	 * while buildPartial does not.
	 */
	public static final class Builder extends
			GeneratedMessageLite.Builder
			implements SessionPacketOrBuilder {
		public int bitField;
		public int sequence ;
		public int retryCount ;
		public int msgId;
		public SessionType sessionType = SessionType.SESSION_TYPE_SINGLE;

		public Builder() {
			maybeForceBuilderInitialization();
		}

		public static Builder newInstance() {
			return create();
		}

		public static Builder create() {
			return new Builder();
		}

		@Override
		public GeneratedMessageLite.Builder clear() {
			clearFields();
			return this;
		}

		/**
		 * After the superclass reset, each value returns to its default and its presence bit is
		 * cleared, leaving every has-check false.
		 */
		public Builder clearFields() {
			super.clear();
			sequence = 0;
			bitField = (bitField & ~0x00000001);
			retryCount = 0;
			bitField = (bitField & ~0x00000002);
			msgId = 0;
			bitField = (bitField & ~0x00000004);
			sessionType = SessionType.SESSION_TYPE_SINGLE;
			bitField = (bitField & ~0x00000008);
			return this;
		}

		@Override
		public Builder clone() {
			// Builds a partial message and merges it into a fresh builder, so values, bits and
			// unknown bytes carry over.
			return create().mergeFrom(buildPartial());
		}

		@Override
		public SessionPacket getDefaultInstanceForType() {
			return SessionPacket.getDefaultInstance();
		}

		@Override
		public SessionPacket build() {
			SessionPacket result = buildPartial();
			// buildPartial never checks presence, so the required-field rule is enforced here by
			// throwing the library's uninitialized-message exception.
			if (!result.isInitialized()) {
				throw newUninitializedMessageException(result);
			}
			return result;
		}

		@Override
		public SessionPacket buildPartial() {
			// All values are copied, but only set bits pass into the message. For example, a
			// builder bitField of 0x5 yields hasSequence and hasMsgId true and the other two
			// false, though their values are still copied.
			SessionPacket result = new SessionPacket(this, null);
			int from_bitField = bitField;
			int to_bitField = 0;
			if (((from_bitField & 0x00000001) == 0x00000001)) {
				to_bitField |= 0x00000001;
			}
			SessionPacket.setSequence(result, sequence);
			if (((from_bitField & 0x00000002) == 0x00000002)) {
				to_bitField |= 0x00000002;
			}
			SessionPacket.setRetryCount(result, retryCount);
			if (((from_bitField & 0x00000004) == 0x00000004)) {
				to_bitField |= 0x00000004;
			}
			SessionPacket.setMsgId(result, msgId);
			if (((from_bitField & 0x00000008) == 0x00000008)) {
				to_bitField |= 0x00000008;
			}
			SessionPacket.setSessionType(result, sessionType);
			SessionPacket.setBitField(result, to_bitField);
			return result;
		}

		@Override
		public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
			// The cast is unchecked, so passing any other message type throws ClassCastException.
			mergeFrom((SessionPacket) other);
			return this;
		}

		public Builder mergeFrom(SessionPacket other) {
			// Merging the shared default adds nothing, so it returns early. Only fields with their
			// bit set in other overwrite this builder, and unknown bytes are appended after the
			// existing ones.
			if (other == SessionPacket.getDefaultInstance())
				return this;
			if (other.hasSequence()) {
				setSequence(other.getSequence());
			}
			if (other.hasRetryCount()) {
				setRetryCount(other.getRetryCount());
			}
			if (other.hasMsgId()) {
				setMsgId(other.getMsgId());
			}
			if (other.hasSessionType()) {
				setSessionType(other.getSessionType());
			}
			this.setUnknownFields(
					this.getUnknownFields().concat(SessionPacket.unknownFieldsOf(other)));
			return this;
		}

		@Override
		public AbstractMessageLite.Builder mergeFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			mergeFromStream(input, extensionRegistry);
			return this;
		}

		public Builder mergeFromStream(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			// On a parse error the unfinished message is taken from the exception and merged in
			// the finally block before the error propagates, so fields read up to the failure stay
			// in this builder.
			SessionPacket parsedMessage = null;
			try {
				parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				parsedMessage = (SessionPacket) e.getUnfinishedMessage();
				throw e;
			} finally {
				if (parsedMessage != null) {
					mergeFrom(parsedMessage);
				}
			}
			return this;
		}

		@Override
		public final boolean isInitialized() {
			// Same rule as the message's isInitialized, but without caching, since the builder's
			// fields can still change.
			if (!hasSequence()) {

				return false;
			}
			if (!hasRetryCount()) {

				return false;
			}
			if (!hasMsgId()) {

				return false;
			}
			if (!hasSessionType()) {

				return false;
			}
			return true;
		}

		public final void maybeForceBuilderInitialization() {
		}

		public boolean hasSequence() {
			return ((bitField & 0x00000001) == 0x00000001);
		}

		public boolean hasRetryCount() {
			return ((bitField & 0x00000002) == 0x00000002);
		}

		public Builder setRetryCount(int value) {
			bitField |= 0x00000002;
			retryCount = value;

			return this;
		}

		public Builder setSequence(int value) {
			bitField |= 0x00000001;
			sequence = value;

			return this;
		}

		public boolean hasSessionType() {
			return ((bitField & 0x00000008) == 0x00000008);
		}

		public Builder setSessionType(SessionType value) {
			// Null is rejected before the bit is set, so a failed call leaves the builder
			// unchanged.
			if (value == null) {
				throw new NullPointerException();
			}
			bitField |= 0x00000008;
			sessionType = value;

			return this;
		}

		public boolean hasMsgId() {
			return ((bitField & 0x00000004) == 0x00000004);
		}

		public Builder setMsgId(int value) {
			bitField |= 0x00000004;
			msgId = value;

			return this;
		}
	}
}
