/*
 * Pairs an image position with a colour; the colour goes to XML through MyColorAdapter as r, g and
 * b attributes, and the position as x and y.
 */
import java.awt.Color;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class WhitePoint {
	@XmlElement
	public MyV p;
	@XmlJavaTypeAdapter( MyColorAdapter.class )
	public Color col;
	
	/**
	 * required for marshalling
	 */
	private WhitePoint() {
		
	}
	
	
	public WhitePoint(MyV p, Color col) {
		this.p = p;
		this.col = col;
	}
}
