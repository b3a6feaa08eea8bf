/*
 * Creates unstarted threads that run the given task and share the name "ServerThread", with
 * default priority and daemon settings.
 */
package app.cache.file;

import com.jalverix.quarolor.im.service.video.LocalProxyService;

import java.util.concurrent.ThreadFactory;

public class ServerThreadFactory implements ThreadFactory {

  public final LocalProxyService service;

  public ServerThreadFactory(LocalProxyService service) {
    this.service = service;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "ServerThread");
  }
}
