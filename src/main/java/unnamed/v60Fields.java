package unnamed;

/** v60's colour constants as Java reads them: packed colour values (Color.Black, Gray, White). */
interface v60Fields {
    long b = 0xFF000000L << 32;
    long d = 0xFF888888L << 32;
    long f = 0xFFFFFFFFL << 32;
}
