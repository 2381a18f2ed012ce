import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;

/**
 *  Diese Klasse ist zum Laden von Bildressourcen gedacht.
 */
public class ImageLoader {

    /**
     * groesse is an expected byte size; the buffer is 1.4 times that, or 100 KiB when groesse is 0
     * or less.
     */
    public static Image loadImage( final Class meineKlasse, final String name, final int groesse ) {
    
    Image               retImg          = null;
    InputStream         dataStream      = null;
    Toolkit             toolKit;
    int                 imgSize         = 1024 * 100;
        

        // überprüfung der Parameter
        if ( meineKlasse == null ||
             name == null ) {
             
            // Null arguments give a null image without touching the toolkit.
            return retImg;
            
        };
        
        toolKit = Toolkit.getDefaultToolkit();


        //
        // übertragen der Daten
        //

    	dataStream = meineKlasse.getResourceAsStream( name );

		// A missing resource leaves dataStream null; the resulting exception is caught below and
		// null is returned.
		try {

		// soll die Imagegröße bestimmt werden
    	if ( groesse > 0 ) {

            // For example groesse 10000 gives a 14000 byte buffer.
            imgSize = (int) ( groesse * 1.4 );
            
        };

    	byte[]  imgArray = new byte[ imgSize ];
   		
        int     n = 0;
        int     eptr = 0;

        // lesen bis zum Ende des Streams oder bis der Puffer voll ist
        while ( n != -1 && eptr < imgArray.length ) {
        
            // Reading stops at end of stream or when the buffer is full; anything beyond the
            // buffer size is not read.
            n = dataStream.read(imgArray, eptr, imgArray.length - eptr);
            eptr += n;
            
        };

        // The whole array is passed, including the zeroed tail after the bytes read.
        retImg = toolKit.createImage( imgArray );

        } catch ( Exception e ) {
            // Any failure is logged and null is returned.
            System.err.println( "<ImageLoader> exception: " + e );
            e.printStackTrace();
        } finally {
            try { dataStream.close(); } catch ( Exception e ) { };
        };
        
        return retImg;
        
    };
};
