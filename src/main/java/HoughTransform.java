import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class HoughTransform {
	private static final LoggerWrapper log;
	/** Source image. */
	PixelBuffer source;
	/** X coord of the image center. */
	public int centerX;
	/** Y coord of the image center. */
	public int centerY;
    /** Max radius. */
	double maxRadius;
	/** Theta axis size. */
	int thetaCount;
	/** Rho axis size. */
	int rhoCount;
	/** Index of rho axis zero. */
	int rhoCenter;
	/** Step size for theta axis. */
	double thetaStep;
	/** Step size for rho axis. */
	double rhoStep;
	/** Minimal theta value. */
	double thetaStart;
	/** Votes accumulator.  */
	int[][] accumulator;
    /** Row of the last vote per cell. */
    int[][] lastVoted;
	/** Accumulator of peaks only.  */
	int[][] peaks;

    /** vote penalty */
    int suppression;
    /** also votes for rho cells within this radius */
    int neighborhood;

    boolean debug = false;
    Graphics2D debugGraphics;
    BufferedImage debugImage;

    /**
     * Constructs a {@code HoughTransform} without suppression and neighborhood votes.
     *
     * @param source source image
     * @param thetaSteps theta axis size
     * @param thetaRange theta axis range
     * @param rhoSteps rho axis size
     */
    public HoughTransform(PixelBuffer source, int thetaSteps, double thetaRange, int rhoSteps) {
        this(source, thetaSteps, thetaRange, rhoSteps, 0, 0);
    }
	/**
	 * Constructs a {@code HoughTransform} of source image.
	 * 
	 * The theta range is centered around zero.
	 *
	 * @param source source image
	 * @param thetaSteps theta axis size
	 * @param thetaRange theta axis range
	 * @param rhoSteps rho axis size
     * @param suppression downvotes for cells not voted from the previous or the same row
     * @param neighborhood upvotes lines in neighborhood
	 */
	public HoughTransform(PixelBuffer source, int thetaSteps, double thetaRange, int rhoSteps, int suppression, int neighborhood) {
        this.suppression = suppression;
        this.neighborhood = neighborhood;
		this.source = source;
		this.centerX = source.getWidth() / 2;
		this.centerY = source.getHeight() / 2;
		this.thetaCount = thetaSteps;
		this.thetaStep = thetaRange / thetaCount;
		this.rhoCount = rhoSteps;
		this.rhoCenter = rhoCount / 2;
		this.maxRadius = Math.sqrt(centerX * centerX + centerY * centerY);
		this.rhoStep = 2.0 * maxRadius / rhoCount;
		accumulator = new int[thetaCount][rhoCount];
        lastVoted = new int[thetaCount][rhoCount];
		// Symmetrical range around zero
		thetaStart = -thetaRange / 2.0;
        StopWatch stopWatch = new StopWatch(log);
        stopWatch.start(labels[0]);
		castVotes();
        stopWatch.lap(labels[1]);
		findPeaks();
        stopWatch.stop();
	}

	/**
	 * Returns accumulator with votes.
	 * 
	 * @return accumulator with votes
	 */
	public int[][] getAccumulator() {
		return accumulator;
	}
	
	/**
	 * Returns lines for the specified or higher number of votes.
	 * 
	 * @param max maximal number of returned lines, returns less lines if there is less votes
	 * @param threshold  minimal number of votes
	 * @return list of lines
	 */
	public List<VoteLine> findLines(int max, int threshold) {
        StopWatch sw = new StopWatch(log);
        sw.start(labels[5]);
		// Best lines so far, sorted by votes in descending order.
		VoteLine[] lines = new VoteLine[max];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = new VoteLine(this, 0.0, 0.0, -1);
		}
        VoteLine minLine;
		for (int rho = 0; rho < rhoCount; rho++) {
			for (int theta = 0; theta < thetaCount; theta++) {
				int votes = peaks[theta][rho];
				if (votes >= threshold) {
					// Find current min line
					minLine = lines[lines.length - 1];
					if (votes > VoteLine.votesOf(minLine)) {
						VoteLine.setTheta(minLine, thetaAt(theta));
						VoteLine.setRho(minLine, rhoAt(rho));
						VoteLine.setVotes(minLine, votes);
						minLine.setCell(theta, rho);
						// Sort array to keep minimal element always in the last slot
						Arrays.sort(lines);
					}
				}
			}
		}
		List<VoteLine> ret = new ArrayList<VoteLine>();
		// Return selected VoteLines
		for (VoteLine line : lines) {
			if (line.getVotes() < threshold)
				break;
			ret.add(line);
		}
        sw.stop();
        return ret;
	}

	/**
	 * Casts votes for every set pixel of the source.
	 */
	void castVotes() {
        if (debug) {
            debugImage = ImageOps.copyImage(source.toImage());
            debugGraphics = (Graphics2D) debugImage.getGraphics();
            debugGraphics.setColor(Color.RED);
        }
		int height = source.getHeight();
		int width = source.getWidth();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
                if (source.getPixel(x, y) > 0) {
				    castVote(x, y);
			    }
			}
		}

        if (debug) {
            try {
                ImageIO.write(debugImage, labels[3], new File(labels[4] + source + labels[2]));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}

	/**
	 * Calculates vote line for given point.
	 * @param x axis of found point
	 * @param y axis of found point
	 */
	void castVote(int x, int y) {
		// point coords relative to image center
		int relX = x - centerX;
		int relY = y - centerY;
        int center, peak;
		for (int theta = 0; theta < thetaCount; theta++) {
			double angle = thetaStart + theta * thetaStep;
			double rho = relX * Math.cos(angle) + relY * Math.sin(angle);
			center = rhoCenter + (int) Math.rint(rho / rhoStep);
            peak = center - neighborhood;
            for (int rhoIndex = peak; rhoIndex <= center + neighborhood; rhoIndex++) {
			    addVote(x, y, theta, rhoIndex);
            }
		}
	}

	/**
	 * @param x axis of found point
	 * @param y axis of found point
	 * @param theta index of voted cell
	 * @param rhoIndex index of voted cell
	 */
	void addVote(int x, int y, int theta, int rhoIndex) {
		if (rhoIndex < 0 || rhoIndex >= rhoCount)
			return;
        // suppress votes not coming from neighboring rows
        final boolean isImmediateNeighbor = lastVoted[theta][rhoIndex] == y - 1 || lastVoted[theta][rhoIndex] == 0;
        if (isImmediateNeighbor) {
            accumulator[theta][rhoIndex]++;
        } else if (lastVoted[theta][rhoIndex] != y) {
            accumulator[theta][rhoIndex] -= suppression;
        }
        lastVoted[theta][rhoIndex] = y;
        if (debug) {
            if (theta == 104 && rhoIndex == 38)
                debugGraphics.drawRect(x, y, 0, 0);
        }
	}

	void findPeaks() {
		peaks = new int[thetaCount][rhoCount];
		for (int theta = 1; theta < thetaCount - 1; theta++) {
			for (int rho = 1; rho < rhoCount - 1; rho++) {
				int score = accumulator[theta][rho];
				boolean peak = score > accumulator[theta + 1][rho - 1] && score > accumulator[theta + 1][rho] && score > accumulator[theta + 1][rho + 1]
				            && score > accumulator[theta][rho - 1] && score > accumulator[theta][rho + 1]
				            && score > accumulator[theta - 1][rho - 1] && score > accumulator[theta - 1][rho] && score > accumulator[theta - 1][rho + 1];
				if (peak)
					peaks[theta][rho] = score;
			}
		}
	}

	double thetaAt(int slot) {
		return thetaStart + slot * thetaStep;
	}
	
	double rhoAt(int slot) {
		return (slot - rhoCenter) * rhoStep;
	}
    private static final String[] labels;
    static {
        labels = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
        log = ErrorReporter.getLogger(HoughTransform.class.getName());
    }

    // XOR cipher with a five-char key
    private static String decode(String s) {
        int[] key = {34, 21, 91, 11, 56};
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }
}
