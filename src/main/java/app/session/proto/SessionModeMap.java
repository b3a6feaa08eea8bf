/*
 * Lets protobuf lite turn a wire number into a SessionMode by delegating to SessionMode.valueOf.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public final class SessionModeMap implements Internal.EnumLiteMap<SessionMode>
{
    @Override
	public SessionMode findValueByNumber(int number)
    {
		return SessionMode.valueOf(number);
    }
}
