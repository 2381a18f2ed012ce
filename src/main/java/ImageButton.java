import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

//////////////////////////////////////////////////////////////////////////////
//
//CLASS   I M A G E B U T T O N.JAVA
//
//////////////////////////////////////////////////////////////////////////////
///CLASS * Image Button * 
/** <PRE>
 * Ein Component,  das wie ein Button reagiert,  jedoch ein Bild als
 * Hintergrund haben kann.
 * </PRE>
 */   
/**
 * Ein Component,  der wie ein Button reagiert,  jedoch Bilder als
 * Hintergrund haben kann.
 */
public class ImageButton extends Component {  /* class */

  /* ---------------------------------------------------------------------- */
  /*  F i e l d s                                                           */
  /* ---------------------------------------------------------------------- */

  private Image image;              /* button image */
  /**
   * Sent with each ActionEvent; the constructor sets it to "ImageButton".
   */
  private String actionCommand;     /* action command */

    /**
     * These three flags together decide how paint draws the borders and the image offset.
     */
    private boolean hasFocus;                /* Focus vorhanden */
    private boolean isPressed;               /* Button gedrückt */
    private boolean insideButton;            /* liegt der Zeiger in
                                                Buttongrenzen */

    private Color backgroundColor;           /* Hintergrundfarbe */
    private Color focusColor;                /* Farbe fuer Focusanzeige */
    private Color highlightColor;            /* Farbe fuer gedrueckten
                                                Button */
    private Color brightColor;               /* Farbe fuer helle Raender */
    private Color darkColor;                 /* Farbe fuer dunkle Raender */

  /* protected fields */
  /* (none) */
  /* private fields */
  private Image dbImage;            /* double buffering image */
  /**
   * An AWTEventMulticaster chain; it is null when no listener is registered.
   */
  private ActionListener actionListener; /* (the only) action listener */


  /* ---------------------------------------------------------------------- */
  /*  C o n s t r u c t o r s                                               */
  /* ---------------------------------------------------------------------- */

  public Image getImage( ) { return image; }
  /**
   * invalidate makes the layout ask again for the size, which depends on the image.
   */
  public void setImage( Image imageNew ) { image = imageNew; invalidate(); repaint(); }


  ///CONSTRUCTOR  *Standardkonstruktor*
    ImageButton( ) {
      // enableEvents makes AWT deliver mouse, key and focus events to the process methods even
      // when no listener is registered.
      init();
        actionCommand   = "ImageButton";
        enableEvents( AWTEvent.MOUSE_EVENT_MASK |
                      AWTEvent.KEY_EVENT_MASK |
	                  AWTEvent.FOCUS_EVENT_MASK
                      );
    }
    

    /** initializes the state flags and the colour scheme */
    private final void init() {

        hasFocus            = false;    // does the button have the focus?
        isPressed           = false;    // is the button currently pressed?
        insideButton        = false;    // is the mouse pointer in the button area?

        // colour scheme
        backgroundColor     = Color.lightGray;    
        focusColor          = Color.black;    
        highlightColor      = new Color( 0xa6, 0xa6, 0xa6 );
        brightColor         = new Color( 0xe6, 0xe6, 0xe6 );
        darkColor           = new Color( 0x66, 0x66, 0x66 );

    }
    


  ///CONSTRUCTOR  *Konstruktor mit Imagefile*
    ImageButton( URL url ) {
        // Runs init and enableEvents before the image is loaded.
        this();

        /** Bild holen und testen */
        Image tmpImg = getToolkit().getImage(url);
        // Toolkit.getImage loads asynchronously; the image is waited for before it is stored, so
        // its width and height are known for sizing.
        ImageUtilities.waitForImage(tmpImg, this);

        image = tmpImg;

    }


  /** Creates an image button that uses the image passed in the
   * argument.
   * @param imageNew an image that will be the background of this image
   *              button.
   */
    ImageButton( Image imageNew ) {
        // The image is waited for, as in ImageButton(URL), so its width and height are known.
        this();
        ImageUtilities.waitForImage(imageNew, this);
        image = imageNew;
    }

  
    /* ---------------------------------------------------------------------- */
    /*  M e t h o d s                                                         */
    /* ---------------------------------------------------------------------- */
  
    /** enables or disables this Component and repaints it */
    public void setEnabled( boolean b ) {

    boolean wasEnabled;


        // The old state is read before super.setEnabled so the button repaints only on a real
        // change.
        wasEnabled = isEnabled();

        // enable / disable this Component
        super.setEnabled( b );


        // repaint this button if necessary
        if ( wasEnabled != b ) {

            repaint();

        };

        
        // if we can't have focus, give up focus
        if ( b == false && hasFocus == true ) {

            // A disabled button must not keep the focus.
            transferFocus();

        };
      
    }


/*** STANDARD METHODS ****************************************************/
  ///METHOD  *set/get ActionCommand*
  /** use this method to get the action command sent with action events
   * @return a String that is the action command for this image button 
   */
  public String getActionCommand( ) { return actionCommand; }
  public void setActionCommand( String actionCommandNew ) { actionCommand = actionCommandNew; }


    /**
     * called when the image button is to updated.
     *
     * redefined in order to perform double buffering of images.
     */     
    public void update( Graphics g ) {
    
        // erzeuge dbImage falls Benötigt
        if( dbImage == null || dbImage.getWidth( this ) != getSize().width
                || dbImage.getHeight( this ) != getSize().height ) {
            // createImage returns null while the component is not displayable; painting then falls
            // back to drawing directly. The buffer is made again when the button's size changes.
            dbImage = createImage ( getSize().width, getSize().height );
        }

        // stelle Bild fertig falls möglich
        if( dbImage != null ) {
             Graphics dbg = dbImage.getGraphics();
             if( dbg != null ) {
                // Paint off screen first and copy in one drawImage, so update does not clear the
                // background and cause flicker.
                paint( dbg );
                g.drawImage( dbImage, 0, 0, this );
                dbg.dispose();
                return;
            } /* if (Graphics) */
        } /* if (Image) */

        // sonst direkt zeichnen
        paint(g);

    } /* update(Graphics) */
    

    /**
     *  Paint-Methode für diese Komponente.
     *  Der Imagebutton wird hier richtig 3-Dimensional gezeichnet.
     */
    public void paint( Graphics g ) {

    Color tmpColor, tmpColor2;


        /** Hintergrund füllen */
        g.setColor( backgroundColor );
        g.fillRect( 0, 0, getSize().width, getSize().height );


        /** falls Focus, Kasten zeichnen */
        if ( hasFocus ) {
            g.setColor(  focusColor );
            // drawRect covers width+1 pixels, hence the -1 to stay on the outermost pixel row.
            g.drawRect( 0, 0, getSize().width - 1, getSize().height - 1 );
        };


        /** Farben für die Ränder festlegen */
        if ( isPressed && insideButton ) {

            // Swapped colours give a sunken look only while pressed with the pointer inside;
            // dragging out shows the button raised again.
            tmpColor = darkColor;
            tmpColor2 = brightColor;

        } else {

            tmpColor = brightColor;
            tmpColor2 = darkColor;

        };

    	
        // oberer und linker Rand
        g.setColor( tmpColor );
        // Borders start at inset 1 so they sit inside the focus rectangle.
        g.drawLine( 1, 1, getSize().width - 2, 1 );
        g.drawLine( 1, 1, 1, getSize().height - 2 );


        // unterer und rechter Rand
        g.setColor( tmpColor2 );
        g.drawLine(
			getSize().width - 2,
			2,
			getSize().width - 2,
			getSize().height - 2
 		);

        g.drawLine
		(
			2, 
			getSize().height - 2,
			getSize().width - 2,
			getSize().height - 2
		);


        // Mittelteil mit Bild oder Highlightfarbe falls gedrückt
        if ( image == null && isPressed && insideButton ) {
            // The highlight fill is used only when there is no image to show.
            g.setColor( highlightColor );
        } else {
            g.setColor( backgroundColor );
        };

        // Interior inside both borders, for example a 40x30 button gets a 36x26 fill at (2,2).
        g.fillRect( 2, 2, getSize().width - 4, getSize().height - 4 );


        // Bild verfügbar?
    	if ( image != null ) {

    	int offset = 0;

			// Button gedrückt? Dann soll das Bild 
            // verschoben gezeichnet werden.
    		if ( isPressed ) {
    			// Shifted while pressed even if the pointer has left, unlike the border colours.
    			offset = 2;
			};

    		// Centred, for example a 40-wide button with a 32-wide image gives x = 4, or 6 when
    		// pressed.
    		g.drawImage
			(
				image,
    			((getSize().width - image.getWidth(this)) / 2) + offset,
    			((getSize().height - image.getHeight(this)) / 2) + offset,
				this
			);

        }; /* if ( image != null ) */


        /** Grauen Balken über Button, falls nicht Enabled */

        if (!isEnabled()) {

            g.setColor( backgroundColor );

            // Zeichnen des Streifenmusters, das den Button "disabled"
            // erscheinen lässt.
            g.setClip(2, 2,
                      getSize().width - 4, getSize().height - 4 );

            // 45 degree stripes every 2 pixels; i runs up to width+height-4 so stripes starting
            // right of the box still cross it, and the clip keeps them in the interior.
            for (int i=2; i<=getSize().width+getSize().height-4; i+=2) {

                g.drawLine(i, 2, i - getSize().height + 5, getSize().height-3);

            };

        };

    }


  /**
   * Implement the getPreferredSize method so that
   * the FlowLayout layout manager knows how large
   * to make this component.
   */
  public Dimension getPreferredSize( ) {

    // Preferred size adds 4 horizontally and 16 vertically; for example a 32x32 image gives 36x48,
    // while getMinimumSize gives 36x36.
    Dimension retDim = null;
    
      if ( image == null ) {
          retDim = new Dimension( 20, 20 );
      } else {

          int width = image.getWidth(this);
          // A zero image dimension falls back to 20 pixels.
          if (width == 0)
          {
            width = 20;
            System.err.println("Detected size 0 for image width! Maybe there is an error!");
          }

          int height = image.getHeight(this);
          if (height == 0)
          {
            height = 20;
            System.err.println("Detected size 0 for image height! Maybe there is an error!");
          }

          retDim = new Dimension( 4 + width, 16 + height );
      }
      
      return retDim;
  }


    /** returns the minimum size: the image plus the border */
    public Dimension getMinimumSize() {

    Dimension retDim;
    
        if ( image == null ) {
            retDim = new Dimension( 20, 20 );
        } else {

            int width = image.getWidth( this );
            if ( width == 0 ) {
                width = 20;
                System.err.println( "Detected size 0 for image width! Maybe there is an error!" );
            };

            int height = image.getHeight( this );
            if ( height == 0 ) {
                height = 20;
                System.err.println( "Detected size 0 for image height! Maybe there is an error!" );
            };

            // Same 20 pixel fallback as getPreferredSize, but only the 4 pixel border is added.
            retDim = new Dimension( 4 + width, 4 + height ); /*only the border must be added */
        };

        return retDim;

    }


  ///METHOD  *Listener (De)Registrieren*
  /** Diese Methode registriert einen neuen ActionListener
   >@param anListener der 'ActionListener', welcher den Button beobachten soll.
   */
  /* --------------------------------------------------------------------- */
  public void addActionListener( ActionListener anListener ) {
    // The multicaster allows several listeners; adding to a null chain yields the listener itself.
    actionListener = AWTEventMulticaster.add( actionListener, anListener );
  } /* addActionListener() */
  
  /** Diese Methode entfernt einen ActionListener
   >@param anListener der 'ActionListener', welcher den Button nicht mehr beobachten soll.
   */
  /* --------------------------------------------------------------------- */
  public void removeActionListener( ActionListener anListener ) {
    actionListener = AWTEventMulticaster.remove( actionListener, anListener );
  } /* removeActionListener() */



  /* ---------------------------------------------------------------------- */
  /*  o v e r r i d n g   M e t h o d s                                     */
  /* ---------------------------------------------------------------------- */

  ///METHOD  *Kontakt pr_fen*
  /** To determine whether the image button contains a point.
   >@param x x coordinate of the point in the component's coordinate system
   >@param y y coordinate of the point in the component's coordinate system
   */
  public boolean contains( int xCoord, int yCoord )
    { return( (xCoord >= 0) && (yCoord >= 0) && (xCoord<getSize().width) && (yCoord<getSize().height )); }

    /** can this component get focus? */
    public boolean isFocusTraversable( ) { return true; }

    /**
     * Presses are accepted with button 1 or with no modifiers; releases need button 1.
     */
    public void processMouseEvent ( MouseEvent event ) {

      switch ( event.getID() ) {

        /** Maustaste Runter */
        case MouseEvent.MOUSE_PRESSED: {

            /** falls enabled und M1 gedrückt */
            if ( isEnabled() &&
                 ( ( event.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 ||
				   event.getModifiers() == 0 ) ) {

                /** Button gedrückt */
                isPressed = true;

                /** Button Focus holen */
                requestFocus();

                /** Neuzeichnen */
                repaint();

            };

            break;
        
        }

    
        /** Maustaste Hoch */
        case MouseEvent.MOUSE_RELEASED: {

            /** falls enabled und M1 losgelassen */
            if ( isEnabled() &&
                 ( event.getModifiers() & InputEvent.BUTTON1_MASK ) != 0 ) {

                /** falls innerhalb Button ==> Button losgelassen!! */
                if ( insideButton ) {

                    /** einen neuen ActionEvent auf ActionListener absetzen */
                    if ( actionListener != null ) {

                        // The action fires only when the release happens inside the button.
                        actionListener.actionPerformed(
                            new ActionEvent(
                                this,
                                ActionEvent.ACTION_PERFORMED,
                                actionCommand
                            )
                        );

                    };

                };

                // Cleared whether or not an action fired.
                isPressed = false;

                repaint();

            };

            break;
        }


        /** Der Cursor ist nun auf dem Buttoncomponent */
        case MouseEvent.MOUSE_ENTERED: {

            // A repaint is needed only while pressed, since only then does the look depend on the
            // pointer position.
            insideButton = true;
    
            /** falls Button  gedrückt ==> ChangeColor */
            if ( isPressed ) {

                repaint();

            };

            break;
    
        }


        /** Der Cursor ist nun außerhalb des Buttoncomponent */
        case MouseEvent.MOUSE_EXITED: {

            insideButton = false;

            /** falls Taste gedrückt==> ChangeColor */
            if ( isPressed ) {
      
                repaint();

            };

            break;
    
        }

      
        default: {
            break;
        }
    
        };
    
        /** weitergeben des Events an andere Listener */
        super.processMouseEvent( event );

    };


  ///METHOD  *Tastatur overriding*
  /** this implementation of {@link #processKeyEvent(KeyEvent)} catches all
   * space key pressed events to check if this is a
   * button pressed by the keyboard instead of the mouse. It then
   * shows the button was pressed and notifies the action listener.
   */
  public void processKeyEvent( KeyEvent event ) {
    if ( (event.getKeyCode() == KeyEvent.VK_SPACE) && (event.getID() == KeyEvent.KEY_PRESSED) ) {
      // insideButton is forced true so the synthetic release below fires the action, then restored
      // so the real pointer state is kept.
      boolean oldInsideButton = insideButton;
      insideButton = true;
      // Synthetic events carry BUTTON1_MASK so both the press and release branches accept them;
      // they also reach mouse listeners through super.processMouseEvent.
      processMouseEvent( new MouseEvent( this, MouseEvent.MOUSE_PRESSED,
        0, MouseEvent.BUTTON1_MASK, 1, 1, 1, false ) );
      repaint();
      processMouseEvent( new MouseEvent( this, MouseEvent.MOUSE_RELEASED,
        0, MouseEvent.BUTTON1_MASK, 1, 1, 1, false ) );
      if ( insideButton==true ) insideButton = oldInsideButton;
    }
    // The key event is passed on after the simulated click, so key listeners still see the space.
    super.processKeyEvent(event);
  } /* processKeyEvent() */


    public void processFocusEvent ( FocusEvent event ) {

        switch ( event.getID() ) {

        case FocusEvent.FOCUS_GAINED: { 

            // focus was gained -> the button has the focus
            hasFocus = true; 
            // The focus rectangle depends on hasFocus, so focus changes need a repaint.
            repaint();

            break;

        }

        case FocusEvent.FOCUS_LOST: {

            // focus is lost again
            hasFocus = false;
            repaint();
            break;

        }

        default: break;

        }; /* switch */

        // send event to other listeners
        super.processFocusEvent( event );

    };


  
    /** sets the background colour */
    public void setBackground( Color color ) {
    
        // Kept in a private field that paint uses; Component's own background is not set.
        backgroundColor = color;
        
        repaint();
        
    };


    /** sets the focus colour */
    public void setFocusColor( Color color ) {
    
        focusColor = color;
        
        repaint();
        
    };


    /** sets the higlight colour */
    public void setHiglightColor( Color color ) {
    
        highlightColor = color;
        
        repaint();
        
    };


    /** sets the bright colour */
    public void setBrightColor( Color color ) {
    
        brightColor = color;
        
        repaint();
        
    };


    /** sets the dark colour */
    public void setDarkColor( Color color ) {
    
        darkColor = color;
        
        repaint();
        
    };


  
} /* class ImageButton */
