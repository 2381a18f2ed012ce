import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Test helper: camera frames (384x288 JPEGs: red top left, green bottom left, blue right half; with the comment
 * at byte 20 that TimedImageCreator reads), and lookups into the viewer's panels.
 */
public class Frames {

	public static final long SECONDS = 1000000000L;	// 2001-09-09 01:46:40 GMT

	/** A frame whose comment holds its capture time (SECONDS + pIndex) and user info. */
	public static byte[] frame(int pIndex, String pUserInfo) throws IOException{
		byte[] text = pUserInfo.getBytes("US-ASCII");
		ByteBuffer comment = ByteBuffer.allocate(18 + text.length).order(ByteOrder.LITTLE_ENDIAN);
		comment.putInt((int)(SECONDS + pIndex)).position(17);
		comment.put((byte)text.length).put(text);
		return withComment(jpeg(), comment.array());
	}

	/** A single frame with the header at bytes 24-39: flag, seconds, hundredths, file length. */
	public static byte[] headerFrame(int pFlag, long pSeconds, int pHundredths) throws IOException{
		byte[] jpeg = jpeg();
		ByteBuffer header = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(pFlag).putInt((int)pSeconds).putInt(pHundredths).putInt(jpeg.length + 4 + 16);
		return withComment(jpeg, header.array());
	}

	/** Writes the frames 0000000000.jpg ... into a new folder. */
	public static File folder(int pCount) throws IOException{
		File folder = Files.createTempDirectory("frames").toFile();
		for( int i = 0; i < pCount; i++ )
			Files.write(new File(folder, String.format("%010d.jpg", i)).toPath(), frame(i, "camera " + i));
		return folder;
	}

	/** A multipart stream file of pCount frames, as the camera's server sends it. */
	public static File streamFile(int pCount) throws IOException{
		File file = File.createTempFile("video", ".stream");
		Files.write(file.toPath(), CameraServer.stream(folder(pCount)));
		return file;
	}

	/** Starts the camera server stand-in over pFolder on a free port; returns its root URL. */
	public static URL server(File pFolder) throws IOException{
		int port;
		try( ServerSocket socket = new ServerSocket(0) ){
			port = socket.getLocalPort();
		}
		CameraServer.main(new String[]{ "" + port, pFolder.getPath() });
		return new URL("http://localhost:" + port + "/");
	}

	/** A SafeApplet in an applet host whose code base is pStream's folder, with url pStream's name. */
	public static SafeApplet applet(final File pStream, final String pLanguage){
		SafeApplet applet = new SafeApplet();
		applet.setStub(new AppletStub(){
			public boolean isActive(){ return true; }
			public URL getDocumentBase(){ return getCodeBase(); }
			public URL getCodeBase(){
				try{ return pStream.getParentFile().toURI().toURL(); }catch(IOException ex){ throw new RuntimeException(ex); }
			}
			public String getParameter(String pName){
				return pName.equals("url") ? pStream.getName() : pName.equals("language") ? pLanguage : null;
			}
			public AppletContext getAppletContext(){ return null; }
			public void appletResize(int pWidth, int pHeight){ }
		});
		return applet;
	}

	/** The date label's text for frame pIndex, as InfoPanel shows it. */
	public static String date(int pIndex){
		InfoPanel infoPanel = new InfoPanel();
		infoPanel.showDate(new java.util.Date((SECONDS + pIndex) * 1000L), false);
		return labels(infoPanel).get(2);
	}

	/** The texts of InfoPanel's labels: file name, progress, date, user info. */
	public static List<String> labels(InfoPanel pInfoPanel){
		List<String> texts = new ArrayList<String>();
		for( Component label : all(pInfoPanel, Label.class) )
			texts.add(((Label)label).getText());
		return texts;
	}

	/** All components of type pType below pContainer, depth first. */
	public static List<Component> all(Container pContainer, Class<?> pType){
		List<Component> found = new ArrayList<Component>();
		for( Component child : pContainer.getComponents() ){
			if( pType.isInstance(child) )
				found.add(child);
			if( child instanceof Container )
				found.addAll(all((Container)child, pType));
		}
		return found;
	}

	public static Object field(Object pObject, String pName) throws Exception{
		Field field = pObject.getClass().getDeclaredField(pName);
		field.setAccessible(true);
		return field.get(pObject);
	}

	/** Waits up to five seconds for the date label to show pText. */
	public static boolean waitForDate(InfoPanel pInfoPanel, String pText) throws InterruptedException{
		for( int i = 0; i < 500 && ! labels(pInfoPanel).get(2).equals(pText); i++ )
			Thread.sleep(10);
		return labels(pInfoPanel).get(2).equals(pText);
	}

	/** The colour that pComponent paints at (pX, pY). */
	public static Color paintedColor(Component pComponent, int pX, int pY){
		BufferedImage image = new BufferedImage(pComponent.getWidth(), pComponent.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		pComponent.paint(g);
		g.dispose();
		return new Color(image.getRGB(pX, pY));
	}

	private static byte[] jpeg() throws IOException{
		BufferedImage image = new BufferedImage(384, 288, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 192, 144);
		g.setColor(Color.green);
		g.fillRect(0, 144, 192, 144);
		g.setColor(Color.blue);
		g.fillRect(192, 0, 192, 288);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** Sets a JPEG comment segment with pPayload at byte 20, behind the JFIF header. */
	private static byte[] withComment(byte[] pJpeg, byte[] pPayload){
		ByteBuffer result = ByteBuffer.allocate(pJpeg.length + 4 + pPayload.length);
		result.put(pJpeg, 0, 20).put((byte)0xff).put((byte)0xfe).putShort((short)(2 + pPayload.length));
		return result.put(pPayload).put(pJpeg, 20, pJpeg.length - 20).array();
	}

}
