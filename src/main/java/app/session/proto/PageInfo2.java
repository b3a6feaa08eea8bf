/*
 * Holds one page-info protocol buffer message in lite form: a page number, a group type, label and
 * notes text, a repeated list of unsigned integers, an extra bytes field numbered 20, and any
 * unrecognised wire data. The stream constructor parses input, filling fields and presence bits in
 * bitField0. writeTo and getSerializedSize emit and measure only the fields whose bits are set,
 * then append the kept unknown bytes. Messages are assembled through the nested PageInfoBuilder:
 * its buildPartial copies fields and maps its own presence bits onto the message's, and its
 * mergeInfo and mergeFrom fold existing messages or parsed input into it. The shared default
 * instance, made in the static block, has no presence bits set.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageInfo2 extends GeneratedMessageLite
        implements PageInfo2OrBuilder {

    public static final long serialVersionUID = 0L;
    public static Parser<PageInfo2> PARSER = new RecordParser3();
    public static final PageInfo2 defaultInstance;

    /**
     * Presence bits are 1 for page number, 2 for type, 4 for label, 8 for notes and 0x10 for extra
     * bytes. The has methods, writeTo and getSerializedSize all read them; the repeated numbers
     * list has no bit here.
     */
    public int bitField0;
    public int pageNumber;
    public GroupType type;
    /**
     * Holds a String when set through the builder or a ByteString when parsed; getLabelBytes
     * replaces a String with its UTF-8 bytes on first call.
     */
    public Object label;
    /**
     * Same String-or-ByteString rule as label, converted by getNotesBytes.
     */
    public Object notes;
    /**
     * Read-only once the message exists: the parser wraps it as unmodifiable, and buildPartial
     * freezes the builder's list before sharing it.
     */
    public List<Integer> numbers;
    public ByteString extraBytes; // 20
    /**
     * Raw bytes of tags this class does not read, plus type values with no matching GroupType;
     * writeTo appends them verbatim after the known fields.
     */
    public final ByteString unknownFields;
    /**
     * -1 means not yet checked, 0 means a required field is missing, 1 means complete;
     * isInitialized sets it once.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs, and never reset afterwards, so fields must not change
     * once the size is cached.
     */
    public int memoizedSerializedSize = -1;

    /**
     * Used by buildPartial; it takes the builder's unknown fields here, and buildPartial fills the
     * remaining fields afterwards.
     */
    public PageInfo2(GeneratedMessageLite.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Leaves every field at its Java default; the static block uses it and then calls initFields.
     */
    public PageInfo2(boolean noInit) {
        this.unknownFields = ByteString.EMPTY;
    }

    // Reads the message from the stream; unknown tags and unrecognized enum values are kept in unknownFields.
    public PageInfo2(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // Defaults are set first, so absent fields read as zero, the first type, or empty values.
        initFields();
        ByteString.Output unknownFieldsOutput = ByteString.newOutput();
        CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream.newInstance(unknownFieldsOutput);
        // Local parse state, separate from bitField0: bit 0x10 here means numbers already holds a
        // fresh mutable ArrayList.
        int mutableBitField0 = 0;
        try {
            boolean done = false;
            while (!done) {
                // A tag is the field number times eight plus the wire type, and 0 means end of
                // input; for example, field 1 as a varint gives 1*8+0 = 8.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField0 |= 1;
                        this.pageNumber = input.readUInt32();
                        break;
                    case 16: {
                        // Field 2 (2*8+0 = 16). A number with no GroupType constant is written
                        // back, tag and value, into the unknown bytes so it survives
                        // reserialisation, and presence bit 2 stays clear.
                        int rawValue = input.readEnum();
                        GroupType value = GroupType.valueOf(rawValue);
                        if (value == null) {
                            unknownFieldsCodedOutput.writeRawVarint32(tag);
                            unknownFieldsCodedOutput.writeRawVarint32(rawValue);
                        } else {
                            this.bitField0 |= 2;
                            this.type = value;
                        }
                        break;
                    }
                    // Fields 3 and 4 are length-delimited (3*8+2 = 26 and 4*8+2 = 34), so their
                    // bytes are stored undecoded as a ByteString.
                    case 26: {
                        ByteString bytes = input.readBytes();
                        this.bitField0 |= 4;
                        this.label = bytes;
                        break;
                    }
                    case 34: {
                        ByteString bytes = input.readBytes();
                        this.bitField0 |= 8;
                        this.notes = bytes;
                        break;
                    }
                    // Field 5 unpacked (5*8+0 = 40) carries one value per tag; the first
                    // occurrence swaps the immutable default list for an ArrayList.
                    case 40:
                        if ((mutableBitField0 & 0x10) != 16) {
                            this.numbers = new ArrayList<Integer>();
                            mutableBitField0 |= 0x10;
                        }
                        this.numbers.add(input.readUInt32());
                        break;
                    // Field 5 packed (5*8+2 = 42): a length prefix bounds a run of varints.
                    // pushLimit restricts reads to that run, and popLimit restores the outer
                    // limit. A zero-length run leaves the list untouched, so nothing is ever added
                    // to the immutable empty default.
                    case 42: {
                        int limit = input.pushLimit(input.readRawVarint32());
                        if ((mutableBitField0 & 0x10) != 16 && input.getBytesUntilLimit() > 0) {
                            this.numbers = new ArrayList<Integer>();
                            mutableBitField0 |= 0x10;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            this.numbers.add(input.readUInt32());
                        }
                        input.popLimit(limit);
                        break;
                    }
                    // Field 20 is length-delimited (20*8+2 = 162) and is stored under presence bit
                    // 0x10.
                    case 162:
                        this.bitField0 |= 0x10;
                        this.extraBytes = input.readBytes();
                        break;
                    default:
                        // Unknown tags are copied into the unknown output; a false return, as for
                        // an end-group tag, stops the loop.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException exception) {
            // Attaches the partly filled message, so callers such as mergeFrom can still use what
            // was read.
            throw exception.setUnfinishedMessage(this);
        } catch (IOException exception) {
            throw new InvalidProtocolBufferException(exception.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so a list built during parsing is read-only once
            // construction ends.
            if ((mutableBitField0 & 0x10) == 16) {
                this.numbers = Collections.unmodifiableList(this.numbers);
            }
            try {
                // Flushing pushes buffered unknown bytes into unknownFieldsOutput before they are
                // captured.
                unknownFieldsCodedOutput.flush();
            } catch (IOException exception) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static PageInfoBuilder newBuilder() {
        return PageInfoBuilder.createBuilder();
    }

    /**
     * Copies every present field of info into a fresh builder via mergeInfo.
     */
    public static PageInfoBuilder createBuilderFrom(PageInfo2 info) {
        PageInfoBuilder builder = newBuilder();
        builder.mergeInfo(info);
        return builder;
    }

    public static PageInfo2 getDefaultInstance() {
        return defaultInstance;
    }

    public boolean hasExtraBytes() {
        return ((this.bitField0 & 16) == 16);
    }

    public ByteString getExtraBytes() {
        return this.extraBytes;
    }

    public List<Integer> getNumbersList() {
        return this.numbers;
    }

    /**
     * Sets the values that absent fields read as, without touching any presence bit; the parser
     * and the static block call it.
     */
    public final void initFields() {
        this.pageNumber = 0;
        this.type = GroupType.GROUP_TYPE_TMP;
        this.label = "";
        this.notes = "";
        this.numbers = Collections.emptyList();
        this.extraBytes = ByteString.EMPTY;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Memoized. Page number, type, label and notes must all be present, while numbers and extra
     * bytes are optional. A parsed message lacking any of the four reports false, and build
     * rejects such a message.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;

        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        if (!hasPageNumber()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if (!hasType()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if (!hasLabel()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        if (!hasNotes()) {
            this.memoizedIsInitialized = 0;
            return false;
        }

        this.memoizedIsInitialized = 1;
        return true;
    }

    public boolean hasNotes() {
        return ((this.bitField0 & 8) == 8);
    }

    public boolean hasLabel() {
        return ((this.bitField0 & 4) == 4);
    }

    public boolean hasPageNumber() {
        return ((this.bitField0 & 1) == 1);
    }

    @Override
    public Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    public Parser<PageInfo2> getParserForType() {
        return PARSER;
    }

    public boolean hasType() {
        return ((this.bitField0 & 2) == 2);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        // Computes and caches the size before any bytes are written, which also converts a present
        // String label or notes to bytes.
        getSerializedSize();

        if ((0x1 & this.bitField0) == 1) {
            output.writeUInt32(1, this.pageNumber);
        }

        if ((0x2 & this.bitField0) == 2) {
            output.writeEnum(2, this.type.getNumber());
        }

        if ((0x4 & this.bitField0) == 4) {
            output.writeBytes(3, getLabelBytes());
        }

        if ((0x8 & this.bitField0) == 8) {
            output.writeBytes(4, getNotesBytes());
        }

        // Numbers are always written unpacked, one tag per element, even when they were read in
        // packed form.
        for (int i = 0; i < this.numbers.size(); i++) {
            output.writeUInt32(5, this.numbers.get(i));
        }

        if ((0x10 & this.bitField0) == 16) {
            output.writeBytes(20, this.extraBytes);
        }

        // Unknown bytes go last and unchanged, so unrecognised fields round-trip.
        output.writeRawBytes(this.unknownFields);

    }

    /**
     * Converts a String label once and stores the result, so later calls return the same
     * ByteString without re-encoding.
     */
    public ByteString getLabelBytes() {
        Object ref = this.label;
        if (ref instanceof String) {
            ByteString dataByteString = ByteString.copyFromUtf8((String) ref);
            this.label = dataByteString;
            return dataByteString;
        } else
            return (ByteString) ref;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;

        // Returns the cached total; -1 means it has not been computed yet.
        if (size != -1) {
            return size;
        }

        int rv = 0;
        int bf0 = this.bitField0;

        if ((bf0 & 0x1) == 1) {
            int computeUInt32Size = CodedOutputStream.computeUInt32Size(1,
                    this.pageNumber);
            rv += computeUInt32Size;
        }

        if ((bf0 & 0x2) == 2) {
            int computeEnumSize = CodedOutputStream.computeEnumSize(2,
                    this.type.getNumber());
            rv += computeEnumSize;
        }

        if ((bf0 & 0x4) == 4) {
            int computebytesSize = CodedOutputStream.computeBytesSize(3,
                    getLabelBytes());
            rv += computebytesSize;
        }

        if ((bf0 & 0x8) == 8) {
            int computeBytesSize = CodedOutputStream.computeBytesSize(4,
                    getNotesBytes());
            rv += computeBytesSize;
        }

        // Element sizes are varint lengths without tags; for example, numbers [1, 300] take 1 + 2
        // = 3 bytes.
        int elementsSize = 0;

        for (int i = 0; i < this.numbers.size(); i++) {
            int computeUInt32SizeNoTag = CodedOutputStream
                    .computeUInt32SizeNoTag(this.numbers.get(i));
            elementsSize += computeUInt32SizeNoTag;
        }

        rv += elementsSize;
        // Adds one tag byte per element, since tag 40 fits in a single varint byte; for [1, 300]
        // the field totals 3 + 2 = 5 bytes.
        rv += 1 * getNumbersList().size();

        if ((bf0 & 0x10) == 16) {
            int computeBytesSize = CodedOutputStream.computeBytesSize(20,
                    this.extraBytes);
            rv += computeBytesSize;
        }

        rv += this.unknownFields.size();
        this.memoizedSerializedSize = rv;
        return rv;
    }

    public PageInfo2 getDefaultInstanceForType() {
        return defaultInstance;
    }

    public GroupType getType() {
        return this.type;
    }

    public PageInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    public PageInfoBuilder toBuilder() {
        return createBuilderFrom(this);
    }

    /**
     * Same one-time String-to-UTF-8 conversion as getLabelBytes, applied to notes.
     */
    public ByteString getNotesBytes() {
        Object ref = this.notes;

        if (ref instanceof String) {
            ByteString dataByteString = ByteString.copyFromUtf8((String) ref);
            this.notes = dataByteString;
            return dataByteString;
        } else
            return (ByteString) ref;
    }

    /**
     * Mutable counterpart used to assemble messages. Its bitField0 uses 1, 2, 4 and 8 as the
     * message does, but 0x10 means numbers is a private mutable list and 0x20 marks extra bytes.
     */
    public static final class PageInfoBuilder extends GeneratedMessageLite.Builder
            implements PageInfo2OrBuilder {
        public int bitField0;
        public Object label;
        public int pageNumber;
        public Object notes;
        public ByteString extraBytes; // 20
        public GroupType type;
        public List<Integer> numbers;

        public PageInfoBuilder() {
            this.type = GroupType.GROUP_TYPE_TMP;
            this.notes = "";
            this.numbers = Collections.emptyList();
            this.extraBytes = ByteString.EMPTY;
            this.label = "";
            maybeForceBuilderInitialization();
        }

        public static PageInfoBuilder create() {
            return new PageInfoBuilder();
        }

        public static PageInfoBuilder createBuilder() {
            return create();
        }

        /**
         * Copies through buildPartial, which freezes numbers; the clone then shares that frozen
         * list and copies it on its next add.
         */
        public PageInfoBuilder clone() {
            return create().mergeInfo(this.buildPartial());
        }

        /**
         * Rejects a message missing any of the four required fields; buildPartial is the variant
         * that skips this check.
         */
        public PageInfo2 build() {

            PageInfo2 info = this.buildPartial();

            if (!info.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(info);
            }

            return info;
        }

        public PageInfo2 buildPartial() {
            PageInfo2 info = new PageInfo2(this);
            int from_bitField0 = this.bitField0;
            int to_bitField0 = 0;

            // Presence bits 1 through 8 carry across unchanged.
            if ((from_bitField0 & 0x1) == 1)
                to_bitField0 |= 1;

            info.pageNumber = this.pageNumber;

            if ((from_bitField0 & 0x2) == 2)
                to_bitField0 |= 2;

            info.type = this.type;

            if ((from_bitField0 & 0x4) == 4)
                to_bitField0 |= 4;

            info.label = this.label;

            if ((from_bitField0 & 0x8) == 8)
                to_bitField0 |= 8;

            info.notes = this.notes;

            // Freezes the list and clears the mutable bit so the message and builder can share it;
            // a later add in this builder first copies it through ensureNumbersMutable.
            if ((this.bitField0 & 0x10) == 16) {
                this.numbers = Collections.unmodifiableList(this.numbers);
                this.bitField0 &= -17;
            }

            info.numbers = this.numbers;

            // Builder bit 0x20 becomes message bit 0x10: a builder with only extra bytes set
            // (bitField0 = 0x20) yields a message with bitField0 = 0x10.
            if ((from_bitField0 & 0x20) == 32)
                to_bitField0 |= 0x10;

            info.extraBytes = this.extraBytes;
            info.bitField0 = to_bitField0;
            return info;
        }

        public PageInfo2 getDefaultInstanceForType() {
            return PageInfo2.getDefaultInstance();
        }

        public PageInfoBuilder mergeInfo(PageInfo2 info) {

            // Merging the default instance would change nothing, since it has no presence bits, no
            // numbers and no unknown bytes.
            if (info == PageInfo2.getDefaultInstance())
                return this;

            if (info.hasPageNumber()) {
                setPageNumber(info.getPageNumber());
            }

            if (info.hasType()) {
                setType(info.getType());
            }

            // Label and notes are copied as stored, String or ByteString, without conversion.
            if (info.hasLabel()) {
                this.bitField0 |= 4;
                this.label = info.label;
            }

            if (info.hasNotes()) {
                this.bitField0 |= 8;
                this.notes = info.notes;
            }

            // Numbers are appended, not replaced: builder [1, 2] merged with [3] gives [1, 2, 3].
            // An empty builder list instead adopts the message's read-only list, with the mutable
            // bit cleared so that a later add copies it first.
            if (!info.numbers.isEmpty()) {

                if (this.numbers.isEmpty()) {
                    this.numbers = info.numbers;
                    this.bitField0 &= -17;
                }

                else {
                    ensureNumbersMutable();
                    this.numbers.addAll(info.numbers);
                }
            }

            if (info.hasExtraBytes()) {
                setExtraBytes(info.getExtraBytes());
            }

            // Unknown bytes accumulate, with the merged message's bytes placed after the builder's
            // own.
            setUnknownFields(getUnknownFields().concat(info.unknownFields));
            return this;
        }

        public boolean hasNotes() {
            return ((this.bitField0 & 8) == 8);
        }

        /**
         * Resets each field to its default and clears its bit. This includes 0x10, so a later add
         * starts from a new copy of the empty list, and 0x20 for extra bytes.
         */
        public PageInfoBuilder clear() {
            super.clear();
            this.pageNumber = 0;
            this.bitField0 &= -2;
            this.type = GroupType.GROUP_TYPE_TMP;
            this.bitField0 &= -3;
            this.label = "";
            this.bitField0 &= -5;
            this.notes = "";
            this.bitField0 &= -9;
            this.numbers = Collections.emptyList();
            this.bitField0 &= -17;
            this.extraBytes = ByteString.EMPTY;
            this.bitField0 &= -33;
            return this;
        }

        public boolean hasLabel() {
            return ((this.bitField0 & 4) == 4);
        }

        public boolean hasType() {
            return ((this.bitField0 & 2) == 2);
        }

        /**
         * Same required-field rule as the message's check, but recomputed on every call.
         */
        public final boolean isInitialized() {

            if (!hasPageNumber())
                return false;
            if (!hasType())
                return false;
            if (!hasLabel())
                return false;
            if (!hasNotes())
                return false;
            return true;
        }

        public final void maybeForceBuilderInitialization() {
        }

        public PageInfoBuilder setLabel(String label) {

            if (label == null)
                throw new NullPointerException();

            this.bitField0 |= 4;
            this.label = label;
            return this;
        }

        public boolean hasPageNumber() {
            return ((this.bitField0 & 1) == 1);
        }

        /**
         * On a parse error, the partial message is taken from the exception and merged in the
         * finally block, and the error is still rethrown. The builder therefore keeps the fields
         * read before the failure.
         */
        public PageInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            PageInfo2 pageInfo2 = null;

            try {
                pageInfo2 = PageInfo2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException exception) {
                pageInfo2 = (PageInfo2) exception.getUnfinishedMessage();
                throw exception;
            } finally {
                if (pageInfo2 != null) {
                    mergeInfo(pageInfo2);
                }
            }

            return this;
        }

        public PageInfoBuilder setPageNumber(int pageNumber) {
            this.bitField0 |= 1;
            this.pageNumber = pageNumber;
            return this;
        }

        /**
         * Copies numbers into an ArrayList only when bit 0x10 is clear, that is, when the list may
         * be shared with a message or be the immutable empty default.
         */
        public final void ensureNumbersMutable() {
            if ((this.bitField0 & 16) != 16) {
                this.numbers = new ArrayList<Integer>(this.numbers);
                this.bitField0 |= 16;
            }
        }

        public PageInfoBuilder setType(GroupType type) {
            if (type == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 2;
            this.type = type;
            return this;
        }

        public PageInfoBuilder setNotes(String notes) {
            if (notes == null) {
                throw new NullPointerException();
            }
            this.bitField0 |= 8;
            this.notes = notes;
            return this;
        }

        public PageInfoBuilder addAllNumbers(Iterable<? extends Integer> number) {
            ensureNumbersMutable();
            // The library's addAll helper appends each element to the now-mutable list.
            AbstractMessageLite.Builder.addAll(number,
                    this.numbers);
            return this;
        }

        public PageInfoBuilder setExtraBytes(ByteString extraBytes) {

            if (extraBytes == null)
                throw new NullPointerException();

            // Uses builder bit 0x20, which buildPartial maps to message bit 0x10.
            this.bitField0 |= 32;
            this.extraBytes = extraBytes;
            return this;
        }

        /**
         * Casts, so any message other than a PageInfo2 fails with a ClassCastException.
         */
        public GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite message) {
            return this.mergeInfo((PageInfo2) message);
        }

    }

    static {
        // Built without parsing; after initFields its fields hold defaults and bitField0 stays
        // zero, so every has method returns false.
        defaultInstance = new PageInfo2(true);
        PageInfo2.defaultInstance.initFields();
    }

}
