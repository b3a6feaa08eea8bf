/*
 * Maps a protobuf wire number to a SessionStatus constant by delegating to SessionStatus.valueOf.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public final class ValueFinder implements Internal.EnumLiteMap<SessionStatus> {
    @Override // com.google.protobuf.Internal.EnumLiteMap
    public SessionStatus findValueByNumber(int input) {
        return SessionStatus.valueOf(input);
    }
}
