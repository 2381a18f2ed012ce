/*
 * Stand-in for the camera's web server, which can't be had here. It serves the files of a folder,
 * and the folder's numbered frames (0000000000.jpg, ...) as one multipart stream at /stream.
 * Start: java stubs/CameraServer.java PORT FOLDER (bound to this machine's loopback).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CameraServer {

	public static void main(String[] pArgs) throws IOException{
		File folder = new File(pArgs[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(pArgs[0])), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
		server.start();
	}

	/**
	 * A name that is no file gets 404 without a Content-Length (a length of 0 sends it chunked).
	 */
	private static void answer(HttpExchange pExchange, File pFolder) throws IOException{
		String name = pExchange.getRequestURI().getPath().substring(1);
		File file = new File(pFolder, name);
		byte[] body = name.equals("stream") ? stream(pFolder) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		if( body == null )
			pExchange.sendResponseHeaders(404, 0);
		else{
			pExchange.sendResponseHeaders(200, body.length);
			pExchange.getResponseBody().write(body);
		}
		pExchange.close();
	}

	/**
	 * The numbered frames in index order, each behind the record header that
	 * TimedImageCreator.getTimedImageStreamData parses.
	 */
	public static byte[] stream(File pFolder) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for( int i = 0; ; i++ ){
			File frame = new File(pFolder, String.format("%010d.jpg", i));
			if( ! frame.isFile() )
				return out.toByteArray();
			byte[] data = Files.readAllBytes(frame.toPath());
			out.write(String.format("--convision\nContent-length: %06d\nContent-type: image/jpeg\n\n", data.length).getBytes("US-ASCII"));
			out.write(data);
		}
	}

}
