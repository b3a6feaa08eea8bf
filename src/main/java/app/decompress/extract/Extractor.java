package app.decompress.extract;

/**
 * PackageName: app.decompress.extract
 * Description: 解压实例
 */
public abstract class Extractor {
    /**
     * The simple name of the runtime subclass, used as the log tag.
     */
    public String tag = getClass().getSimpleName();

    /**
     * 解压缩
     *
     * @param archivePath 解压文件路径
     * @param outputDir      输出路径
     * @param password       密码
     * @param callback       回调
     */
    public abstract void extract(String archivePath, String outputDir,
                                 String password, ExtractListener callback);
}
