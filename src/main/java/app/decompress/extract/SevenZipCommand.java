/*
 * Builds a 7z extract command that answers yes to every prompt, overwrites existing files and
 * passes params as the password.
 */
package app.decompress.extract;

/**
 * PackageName: app.decompress.extract
 * Description: 解压小命令
 */
public class SevenZipCommand {
    public static String buildCommand(String filePath, String dest, String params) {
        return String.format("7z x '%s' -y -aoa '-o%s' '-p%s'",
                quoteArg(filePath), quoteArg(dest), quoteArg(params));
    }

    private static String quoteArg(String value) {
        // Each embedded single quote becomes '\'' so the quoted shell argument stays intact, e.g.
        // a'b becomes a'\''b.
        return value == null ? null : value.replace("'", "'\\''");
    }
}
