/*
 * Forwards Netty channel events from the message-server connection to the socket and heartbeat
 * managers. Connect, disconnect, connect failure and incoming data each lead to manager calls
 * after the base handler has seen the event.
 */
package com.jalverix.quarolor.im.imservice.network;

import com.jalverix.quarolor.im.imservice.manager.IMHeartBeatManager;
import com.jalverix.quarolor.im.imservice.manager.IMSocketManager;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;

public class MsgServerHandler extends SimpleChannelHandler {

    public MsgServerHandler() {
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelConnected(ctx, e);
        IMSocketManager.instance().onMsgServerConnected();
    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelDisconnected(ctx, e);
        IMSocketManager.instance().onMsgServerDisconn();
        IMHeartBeatManager.instance().onMsgServerDisconn();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception {
        super.exceptionCaught(ctx, e);
        // An exception counts as a failed connect only when there is no channel or it is not
        // connected; errors on a live channel reach only the base handler.
        if(e.getChannel() == null || ! e.getChannel().isConnected()) {
            IMSocketManager.instance().onConnectMsgServerFail();
        }
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        super.messageReceived(ctx, e);
        // Assumes earlier pipeline stages deliver a ChannelBuffer; a null message is dropped
        // without dispatch.
        ChannelBuffer in = (ChannelBuffer) e.getMessage();
        if (in == null) {
        } else {
            IMSocketManager.instance().packetDispatch(in);
        }
    }
}
